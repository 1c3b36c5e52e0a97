/*
 * Ties the issue form's view, presenter and model together. The presenter is the model's
 * interaction listener, so submission results come back to it. The model is a web-service response
 * listener, so the request's answer comes back to the model.
 */
package com.valririx.androida.ui.submitissues;

import com.valririx.androida.ui.base.BaseContract;
import com.valririx.comms.OnResponseListener;

public interface SubmitIssuesContract {

    interface SubmitIssuesView extends BaseContract.View {
        void clearFields();
    }

    interface SubmitIssuesPresenter extends BaseContract.Presenter<SubmitIssuesView>,
            SubmitIssuesModel.SubmitIssuesInteractionListener {
        void submitIssue(String name, String email, String phone, String comment);
    }

    interface SubmitIssuesModel extends OnResponseListener, BaseContract.Model {
        interface SubmitIssuesInteractionListener {
            void onSubmitIssueSuccess(String message);

            void onSubmitIssueError(String message);
        }

        void submitIssue(String name, String email, String phone, String comment,
                         SubmitIssuesInteractionListener listener);
    }
}
