/*
 * Sends the form's name, email, phone and comment as a PostContactInfoRequest through
 * OldValririxApiCallBackWebService, using the context injected at construction. The given listener
 * receives the answer.
 */
package com.valririx.androida.ui.submitissues;

import android.content.Context;

import com.valririx.androida.data.remote.OldValririxApiCallBackWebService;
import com.valririx.androida.data.remote.request.valririx.PostContactInfoRequest;
import com.valririx.comms.OnResponseListener;

import javax.inject.Inject;

public class SubmitIssuesManager {

    private final Context context;

    @Inject
    public SubmitIssuesManager(Context context) {
        this.context = context;
    }

    void postContactInfo(OnResponseListener listener, String name, String email, String phone, String comment) {
        OldValririxApiCallBackWebService.call(context, listener, new PostContactInfoRequest(name, email, phone, comment));
    }
}
