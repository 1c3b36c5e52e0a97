/*
 * Sends requests to the general SERVICE_URL from AppConstants through the shared APIWebService
 * call. It is a plain ApplicationService with no OAuth client credentials, and traffic logging is
 * off.
 */
package com.valririx.androida.data.remote;

import android.content.Context;

import com.valririx.androida.networkmodule.APIWebService;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.ApplicationService;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebserviceRequest;

public class OldValririxApiCallBackWebService extends APIWebService implements ApplicationService {

    /**
     * Supplies a new instance of this class as the service, so callers pass only context, listener
     * and request.
     */
    public static void call(Context context, OnResponseListener listener, WebserviceRequest request) {
        call(context, listener, request, getApplicationService());
    }

    public static ApplicationService getApplicationService() {
        return new OldValririxApiCallBackWebService();
    }

    @Override
    public String getBaseUrl() {
        return AppConstants.INSTANCE.getSERVICE_URL();
    }

    @Override
    public boolean logTraffic() {
        return false;
    }

}
