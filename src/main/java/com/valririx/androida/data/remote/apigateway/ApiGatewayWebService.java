/*
 * Sends ApiGatewayRequest objects to the API gateway base URL from AppConstants through the shared
 * APIWebService call. It is a plain ApplicationService, and traffic logging is off.
 */
package com.valririx.androida.data.remote.apigateway;

import android.content.Context;

import com.valririx.androida.networkmodule.APIWebService;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.ApplicationService;
import com.valririx.comms.OnResponseListener;

public class ApiGatewayWebService extends APIWebService implements ApplicationService {

    /**
     * Accepts only ApiGatewayRequest, so GraphQL gateway requests are the kind routed through this
     * entry point.
     */
    public static void call(Context context, OnResponseListener listener, ApiGatewayRequest request) {
        call(context, listener, request, getApplicationService());
    }

    public static ApplicationService getApplicationService() {
        return new ApiGatewayWebService();
    }

    @Override
    public String getBaseUrl() {
        return AppConstants.INSTANCE.getAPI_GATEWAY_BASE_URL();
    }

    @Override
    public boolean logTraffic() {
        return false;
    }
}
