package com.valririx.androida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.priralor.paymentgatewayv2.GatewayActivity;
import com.priralor.paymentgatewayv2.Params;
import com.valririx.androida.models.UserModel;
import com.valririx.androida.networkmodule.MySharedPreference;
import com.valririx.androida.utils.AppConstants;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    private final MainActivity shop = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = shop.findViewById(R.id.webView);

    @Test
    public void telLinkOpensTheCallSheetWhichDialsOrCancels() {
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+2348000000001"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.lt_call).performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+2348000000001", dial.getDataString());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+2348000000001");
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.lt_cancel).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(null, shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void googleSignInLogsTheCustomerInAndOpensTheirAccount() throws Exception {
        IntentForResult signIn = openGoogleSignIn();
        shadowOf(shop).receiveResult(signIn.intent, Activity.RESULT_OK, googleSignIn("ada@shop.example"));

        Browser.await("account page not opened", () -> shadowOf(webView).getLastLoadedUrl().contains("account/login?token="));
        assertEquals("ada@shop.example", new MySharedPreference(shop).getUser().email);
    }

    @Test
    public void cancelledGoogleSignInSaysSo() {
        IntentForResult signIn = openGoogleSignIn();
        shadowOf(shop).receiveResult(signIn.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED)));

        assertEquals(shop.getString(R.string.gms_canceled_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderIsConfirmedAndOpensTheSuccessPage() throws Exception {
        IntentForResult payment = placeOrder(4801);
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, payment.intent).setup().get();
        WebView checkout = gateway.findViewById(com.priralor.paymentgatewayv2.R.id.sdk_web_view);
        String page = Browser.awaitPage(checkout);

        Params params = payment.intent.getParcelableExtra("params");
        SERVER.payments().pay(params.getReference());
        Browser.browse(checkout, Browser.redirect(page));
        shadowOf(shop).receiveResult(payment.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());

        Browser.await("no order status shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment received.", ShadowToast.getTextOfLatestToast());
        assertEquals(AppConstants.INSTANCE.getBASE_URL() + "checkout/onepage/success/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void declinedPaymentShowsItsError() throws Exception {
        IntentForResult payment = placeOrder(4802);
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, payment.intent).setup().get();
        WebView checkout = gateway.findViewById(com.priralor.paymentgatewayv2.R.id.sdk_web_view);
        Browser.browse(checkout, Browser.redirect(Browser.awaitPage(checkout)));
        shadowOf(shop).receiveResult(payment.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());

        Browser.await("no order status shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment was not received. (failed)", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(webView).getLastLoadedUrl().contains("success"));
    }

    @Test
    public void orderForACartThatIsNotTheCustomersShowsTheRefusal() throws Exception {
        SERVER.carts().put(4803, "someone-else", new BigDecimal("99.99"));

        ((MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("android")).placeOrder(
                "{\"userToken\":\"me\",\"placeOrderParamsMobile\":{\"cart_id\":4803,\"payment_code\":\"priralor\"}}");

        Browser.await("no refusal shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("There is no cart 4803 for this customer.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(shop).getNextStartedActivityForResult());
    }

    private IntentForResult openGoogleSignIn() {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://accounts.google.com/o/oauth2/v2/auth?client_id=shop");
        IntentForResult signIn = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(MainActivity.RC_SIGN_IN, signIn.requestCode);
        return signIn;
    }

    /** A signed-in customer's cart is ordered from the checkout page; returns the payment the shop starts. */
    private IntentForResult placeOrder(int cartId) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        UserModel user = new UserModel();
        user.email = "ada@shop.example";
        user.telephone = "08000000001";
        new MySharedPreference(shop).setUser(user);
        String customerToken = UUID.randomUUID().toString();
        SERVER.carts().put(cartId, customerToken, new BigDecimal("2500"));

        ((MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("android")).placeOrder(
                "{\"userToken\":\"" + customerToken + "\",\"placeOrderParamsMobile\":{\"cart_id\":" + cartId
                        + ",\"payment_code\":\"priralor\"}}");

        IntentForResult[] started = new IntentForResult[1];
        Browser.await("payment not started", () -> (started[0] = shadowOf(shop).getNextStartedActivityForResult()) != null);
        assertEquals(MainActivity.RC_PAYMENT, started[0].requestCode);
        return started[0];
    }

    /** What Google's sign-in screen hands back for the account: the account with its id token. */
    public static Intent googleSignIn(String email) throws JSONException {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1\",\"tokenId\":\"" + idToken(email)
                + "\",\"email\":\"" + email + "\",\"expirationTime\":\"" + Long.MAX_VALUE / 2
                + "\",\"obfuscatedIdentifier\":\"1\",\"grantedScopes\":[\"email\"]}");
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** A Google id token as the sign-in service issues it: a signed JWT whose payload names the account. */
    private static String idToken(String email) {
        String payload = "{\"email\":\"" + email + "\",\"given_name\":\"Ada\",\"family_name\":\"Obi\",\"exp\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}";
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return Base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".c2lnbmF0dXJl";
    }
}
