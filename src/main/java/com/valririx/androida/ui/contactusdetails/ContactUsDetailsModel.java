/*
 * Fetches contact details through the manager and reports them to one listener at a time.
 * getContactDetails stores the listener and registers this model as the response callback.
 * onResponse maps the reply to success or error. unbindInteractions drops the listener, so late
 * replies are ignored.
 */
package com.valririx.androida.ui.contactusdetails;

import android.text.TextUtils;

import com.valririx.androida.data.remote.response.valririx.GetContactDetailsResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class ContactUsDetailsModel implements ContactUsDetailsContract.ContactUsDetailsModel {

    private final ContactUsDetailsManager contactUsDetailsManager;

    private ContactUsDetailsInteractionListener listener;

    public ContactUsDetailsModel(ContactUsDetailsManager contactUsDetailsManager) {
        this.contactUsDetailsManager = contactUsDetailsManager;
    }

    @Override
    public void getContactDetails(ContactUsDetailsInteractionListener listener) {
        // A second call replaces the stored listener, so a reply to an earlier request goes to the
        // newest listener.
        this.listener = listener;
        contactUsDetailsManager.getContactDetails(this);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest webRequest) {
        if (listener == null) {
            return;
        }
        if (response instanceof GetContactDetailsResponse) {
            GetContactDetailsResponse contactDetailsResponse = (GetContactDetailsResponse) response;
            // Empty or null content counts as a failure. In that case the response's own error
            // message is passed on, and it may itself be empty.
            if (!TextUtils.isEmpty(contactDetailsResponse.getContent())) {
                listener.onContactDetailsSuccess(contactDetailsResponse.getContent());
            } else {
                listener.onContactDetailsError(contactDetailsResponse.getErrorMessage());
            }
        } else {
            // Any other response type gives a null message, which the presenter treats as no
            // alert.
            listener.onContactDetailsError(null);
        }
    }

    @Override
    public void unbindInteractions() {
        listener = null;
    }
}
