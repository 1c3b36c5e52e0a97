/*
 * Sits between the agent view and the interactor, which it creates with itself as the listener.
 * submitData shows progress before posting. Each result callback hides progress before showing the
 * outcome, so the loader is cleared on success and on failure alike.
 */
package com.valririx.androida.ui.agent;

import android.content.Context;

import com.valririx.androida.ui.agent.model.request.AgentModelRequest;

public class AgentPresenter implements AgentContract.AgentContractListener {

    private AgentContract.AgentContractView agentContractView;
    private AgentInteractor agentInteractor;

    public AgentPresenter(AgentContract.AgentContractView agentContractView) {
        this.agentContractView = agentContractView;
        this.agentInteractor = new AgentInteractor(this);
    }


    @Override
    public void onSuccess() {
        agentContractView.hideProgress();
        agentContractView.onSuccess();
    }

    @Override
    public void onFailure(String errorResult) {
        agentContractView.hideProgress();
        // The failure text comes from the interactor: either the server's error text or its fixed
        // message.
        agentContractView.showToast(errorResult);

    }

    public void submitData(Context context, AgentModelRequest request) {
        agentContractView.showProgress();
        agentInteractor.postAgentInformation(context, request);
    }
}
