package com.valririx.comms;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valririx.androida.data.remote.MagentoWebservice;
import com.valririx.androida.data.remote.request.catalog.GetMenuCategoriesRequest;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's API refuses an access token that has expired: the call gets a new token and is sent once more. */
@RunWith(RobolectricTestRunner.class)
public class RefusedTokenTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array, so that the callback can set the answer.
     */
    private final WebServiceResponse[] answer = new WebServiceResponse[1];

    @Test
    public void aCallWhoseTokenExpiredIsSentAgainWithANewToken() throws Exception {
        // The first call gets a token, and succeeds with it.
        MagentoWebservice.call(app, (response, request) -> answer[0] = response, networks());
        Browser.await("no answer", () -> answer[0] != null);
        assertEquals(WebServiceResponse.STATUS_SUCCESS, answer[0].getStatus());

        // From here the server refuses every token issued so far.
        SERVER.oauth().expireTokens();
        // Cleared so that the wait below ends on the second answer, not the first.
        answer[0] = null;
        MagentoWebservice.call(app, (response, request) -> answer[0] = response, networks());
        Browser.await("no answer to the call with the expired token", () -> answer[0] != null);
        // Success here means the call was sent again with a new token, since the old one is
        // refused.
        assertEquals(WebServiceResponse.STATUS_SUCCESS, answer[0].getStatus());
    }

    /** A request of the library's newer kind (the category menu's), sent for the airtime networks, which need the token. */
    private static WebserviceRequest networks() {
        // Keeps the menu request's kind while asking for another resource with other parameters.
        return new GetMenuCategoriesRequest() {
            @Override
            public String getResource() {
                return "/catalog/virtual/networks";
            }

            @Override
            public String getParameters() {
                return "product_sku=AIRTIME-TOPUP";
            }
        };
    }
}
