/*
 * Sends the request for contact details through the app's older callback web service, using the
 * injected Context. The result goes to the listener passed in, not back through this class.
 */
package com.valririx.androida.ui.contactusdetails;

import android.content.Context;

import com.valririx.androida.data.remote.OldValririxApiCallBackWebService;
import com.valririx.androida.data.remote.request.valririx.GetContactDetailsRequest;
import com.valririx.comms.OnResponseListener;

import javax.inject.Inject;

public class ContactUsDetailsManager {

    private final Context context;

    @Inject
    public ContactUsDetailsManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds and sends a new request. Nothing is cached or merged here.
     */
    void getContactDetails(OnResponseListener listener) {
        OldValririxApiCallBackWebService.call(context, listener, new GetContactDetailsRequest());
    }
}
