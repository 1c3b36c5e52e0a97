/*
 * Two callback contracts: the view side the presenter drives, and the result listener the
 * interactor reports to.
 */
package com.valririx.androida.ui.agent;

public interface AgentContract {

    interface AgentContractView {
        void showProgress();
        void hideProgress();
        void onSuccess();
        void showToast(String message);
    }

    interface AgentContractListener {
        void onSuccess();
        void onFailure(String message);
    }
}
