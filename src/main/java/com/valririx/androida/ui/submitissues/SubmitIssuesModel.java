/*
 * Keeps the listener of the latest submission and turns the web service's answer into a success or
 * an error call on it.
 */
package com.valririx.androida.ui.submitissues;

import android.text.TextUtils;

import com.valririx.androida.data.remote.response.valririx.PostContactInfoResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class SubmitIssuesModel implements SubmitIssuesContract.SubmitIssuesModel {

    private final SubmitIssuesManager submitIssuesManager;

    private SubmitIssuesInteractionListener listener;

    @Inject
    public SubmitIssuesModel(SubmitIssuesManager submitIssuesManager) {
        this.submitIssuesManager = submitIssuesManager;
    }

    @Override
    public void submitIssue(String name, String email, String phone, String comment,
                            SubmitIssuesInteractionListener listener) {
        // Only one listener is kept, so a second submission replaces the first one's, and both
        // answers then go to the newest listener.
        this.listener = listener;
        submitIssuesManager.postContactInfo(this, name, email, phone, comment);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest webRequest) {
        if (listener == null) {
            return;
        }
        // A PostContactInfoResponse with an empty error counts as success and passes on its
        // success message. A non-empty error is passed on as it is. Any other response type gives
        // a null message, which the presenter replaces with its generic retry text.
        if (response instanceof PostContactInfoResponse
                && TextUtils.isEmpty(((PostContactInfoResponse) response).getError())) {
            listener.onSubmitIssueSuccess(((PostContactInfoResponse) response).getSuccessMsg());
        } else if (response instanceof PostContactInfoResponse) {
            listener.onSubmitIssueError(((PostContactInfoResponse) response).getError());
        } else {
            listener.onSubmitIssueError(null);
        }
    }

    @Override
    public void unbindInteractions() {
        // After this, onResponse returns without calling anyone, so a late answer is dropped.
        listener = null;
    }
}
