/*
 * Sends requests to the Magento base URL from AppConstants through the shared APIWebService call,
 * with traffic logging off. As an OAuthService it supplies the auth URL, client id, password and
 * scope from ApiHelper for the communications layer to use.
 */
package com.valririx.androida.data.remote;

import android.content.Context;

import com.valririx.androida.utils.ApiHelper;
import com.valririx.androida.networkmodule.APIWebService;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.ApplicationService;
import com.valririx.comms.OAuthService;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebserviceRequest;

public class MagentoWebservice extends APIWebService implements OAuthService {

    /**
     * Each call builds a fresh MagentoWebservice as the service, so no state carries from one call
     * to the next.
     */
    public static void call(Context context, OnResponseListener listener, WebserviceRequest request) {
        call(context, listener, request, getApplicationService());
    }

    public static ApplicationService getApplicationService() {
        return new MagentoWebservice();
    }

    @Override
    public String getBaseUrl() {
        return AppConstants.INSTANCE.getMAGENTO_SERVICE_URL();
    }

    /**
     * The credentials and scope match those of SellerBaseWebservice and WishlistWebService, and
     * only the base URL differs.
     */
    @Override
    public String getClientId() {
        return ApiHelper.CLIENT_ID;
    }

    @Override
    public String getPassword() {
        return ApiHelper.CLIENT_PASSWORD;
    }

    @Override
    public String getOAuthURL() {
        return ApiHelper.BASE_AUTH_URL;
    }

    @Override
    public String getScope() {
        return ApiHelper.CLIENT_SCOPE;
    }

    @Override
    public boolean logTraffic() {
        return false;
    }
}
