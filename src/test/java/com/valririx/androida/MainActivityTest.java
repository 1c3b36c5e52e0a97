/*
 * Drives the shop activity around a WebView by calling its WebViewClient and its android
 * JavaScript interface directly, as pages in the WebView would. Google auth addresses start
 * sign-in for a result, and googleSignIn builds the intent sign-in returns, with an id token whose
 * exp decides whether the server accepts it. order seeds a cart under a fresh customer token on
 * the shared test server and calls placeOrder. placeOrder also waits for the payment activity the
 * shop starts, which the test runs itself and feeds back through receiveResult. Outcomes are read
 * from toasts and from the last address the WebView loaded.
 */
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
import com.priralor.android.Config;
import com.priralor.android.PriraLor;
import com.priralor.android.activities.PriraLorActivity;
import com.priralor.paymentgatewayv2.GatewayActivity;
import com.priralor.paymentgatewayv2.Params;
import com.valririx.androida.models.UserModel;
import com.valririx.androida.networkmodule.MySharedPreference;
import com.valririx.androida.priralor.PriraLorSDKUtils;
import com.valririx.androida.utils.AppConstants;
import com.valririx.standin.Browser;
import com.valririx.standin.PriraLorApi;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.junit.Before;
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

    /**
     * JUnit builds a new test instance for each test, so each test has its own started shop
     * activity and WebView.
     */
    private final MainActivity shop = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = shop.findViewById(R.id.webView);

    @Before
    public void grantNetworkAccess() {
        // Field initializers run before this method, so the shop is already started when the grant
        // is made and the grant covers later network use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @Test
    public void telLinkOpensTheCallSheetWhichDialsOrCancels() {
        // True means the WebView does not load the tel link itself, and the shop shows its call
        // sheet instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+2348000000001"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.lt_call).performClick();
        // The call button starts a dial intent with the same number.
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+2348000000001", dial.getDataString());

        // A second tel link shows a fresh sheet, this time for cancelling.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+2348000000001");
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.lt_cancel).performClick();
        assertFalse(sheet.isShowing());
        // Cancel starts nothing: the dial intent was already taken off the queue, so the queue is
        // empty.
        assertEquals(null, shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void googleSignInLogsTheCustomerInAndOpensTheirAccount() throws Exception {
        IntentForResult signIn = openGoogleSignIn();
        // An id token valid for 3600 seconds, which the server accepts.
        shadowOf(shop).receiveResult(signIn.intent, Activity.RESULT_OK, googleSignIn("ada@shop.example", 3600));

        // After login, the shop loads the account login address with a token into the WebView, and
        // the test polls until it does.
        Browser.await("account page not opened", () -> shadowOf(webView).getLastLoadedUrl().contains("account/login?token="));
        assertEquals("ada@shop.example", new MySharedPreference(shop).getUser().email);
        // The loaded address is opened over HTTP outside the WebView: the server answers 200 for
        // its own token and 401 for a made-up one.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        HttpURLConnection forged = (HttpURLConnection) new URL(AppConstants.INSTANCE.getBASE_URL() + "account/login?token=forged").openConnection();
        assertEquals(401, forged.getResponseCode());
    }

    @Test
    public void googleSignInThatTheGatewayRefusesShowsItsReason() throws Exception {
        IntentForResult signIn = openGoogleSignIn();
        // A validSeconds of -60 puts exp a minute in the past, so the server refuses the token and
        // the shop toasts its reason.
        shadowOf(shop).receiveResult(signIn.intent, Activity.RESULT_OK, googleSignIn("ada@shop.example", -60));

        Browser.await("no refusal shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The Google sign-in token has expired.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledGoogleSignInSaysSo() {
        IntentForResult signIn = openGoogleSignIn();
        shadowOf(shop).receiveResult(signIn.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED)));

        // Checked with no wait, so the toast is expected by the time receiveResult returns.
        assertEquals(shop.getString(R.string.gms_canceled_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderIsConfirmedAndOpensTheSuccessPage() throws Exception {
        // Cart 4801 with the kpaygateway code starts the gateway activity under RC_PAYMENT.
        IntentForResult payment = placeOrder(4801, "kpaygateway");
        assertEquals(MainActivity.RC_PAYMENT, payment.requestCode);
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, payment.intent).setup().get();
        WebView checkout = gateway.findViewById(com.priralor.paymentgatewayv2.R.id.sdk_web_view);
        // awaitPage returns the address the checkout WebView loads.
        String page = Browser.awaitPage(checkout);

        Params params = payment.intent.getParcelableExtra("params");
        // The reference in the gateway's params names the payment on the server, which is marked
        // paid before the checkout returns.
        SERVER.payments().pay(params.getReference());
        // Following the page's redirect ends the checkout, and the gateway's result code and
        // intent are then handed to the shop as Android would.
        Browser.browse(checkout, Browser.redirect(page));
        shadowOf(shop).receiveResult(payment.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());

        Browser.await("no order status shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment received.", ShadowToast.getTextOfLatestToast());
        assertEquals(AppConstants.INSTANCE.getBASE_URL() + "checkout/onepage/success/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void declinedPaymentShowsItsError() throws Exception {
        IntentForResult payment = placeOrder(4802, "kpaygateway");
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, payment.intent).setup().get();
        WebView checkout = gateway.findViewById(com.priralor.paymentgatewayv2.R.id.sdk_web_view);
        // The same return without paying, so the gateway reports failed and the toast adds that
        // status in brackets.
        Browser.browse(checkout, Browser.redirect(Browser.awaitPage(checkout)));
        shadowOf(shop).receiveResult(payment.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());

        Browser.await("no order status shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment was not received. (failed)", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(webView).getLastLoadedUrl().contains("success"));
    }

    @Test
    public void orderPaidWithThePaymentSdkOpensItsPaymentPage() throws Exception {
        // PriraLor is initialized with the test client before the order is placed, as in
        // PriraLorTest.
        PriraLor.initialize(RuntimeEnvironment.getApplication(),
                new Config.Builder(PriraLorApi.TEST_CLIENT_ID, PriraLorApi.TEST_CLIENT_SECRET).build());
        IntentForResult payment = placeOrder(4804, "priralor");

        assertEquals(PriraLorSDKUtils.REQUEST_CODE, payment.requestCode);
        assertEquals(PriraLorActivity.class.getName(), payment.intent.getComponent().getClassName());
        // The amount comes from the 2500 cart total that order seeds, written with two decimals.
        assertEquals("2500.00", payment.intent.getBundleExtra(PriraLor.EXTRA_PARAMS).getString(PriraLor.ARG_AMOUNT));
    }

    @Test
    public void orderPaidOnDeliveryOpensTheSuccessPage() throws Exception {
        order(4805, "cashondelivery");

        String success = AppConstants.INSTANCE.getBASE_URL() + "checkout/onepage/success/";
        // Cash on delivery starts no payment activity, and the WebView goes straight to the
        // success page.
        Browser.await("no success page", () -> success.equals(shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void orderForACartThatIsNotTheCustomersShowsTheRefusal() throws Exception {
        // Cart 4803 belongs to someone-else, while the order below is placed with the token me.
        SERVER.carts().put(4803, "someone-else", new BigDecimal("99.99"));

        ((MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("android")).placeOrder(
                "{\"userToken\":\"me\",\"placeOrderParamsMobile\":{\"cart_id\":4803,\"payment_code\":\"priralor\"}}");

        Browser.await("no refusal shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("There is no cart 4803 for this customer.", ShadowToast.getTextOfLatestToast());
        // After the refusal, the shop has started no payment.
        assertEquals(null, shadowOf(shop).getNextStartedActivityForResult());
    }

    private IntentForResult openGoogleSignIn() {
        // A Google auth address in the WebView is caught and starts sign-in for a result under
        // RC_SIGN_IN.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://accounts.google.com/o/oauth2/v2/auth?client_id=shop");
        IntentForResult signIn = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(MainActivity.RC_SIGN_IN, signIn.requestCode);
        return signIn;
    }

    /** A signed-in customer's cart is ordered from the checkout page with that payment method; returns the payment the shop starts. */
    private IntentForResult placeOrder(int cartId, String paymentCode) throws InterruptedException {
        order(cartId, paymentCode);
        // A one-element array lets the lambda keep what it took: each poll removes the next
        // started activity, so the first non-null one must be saved.
        IntentForResult[] started = new IntentForResult[1];
        Browser.await("payment not started", () -> (started[0] = shadowOf(shop).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    private void order(int cartId, String paymentCode) {
        // The stored user is the signed-in customer the shop reads when ordering.
        UserModel user = new UserModel();
        user.email = "ada@shop.example";
        user.telephone = "08000000001";
        new MySharedPreference(shop).setUser(user);
        // A fresh customer token for each order, so the seeded cart belongs to this call's
        // customer alone.
        String customerToken = UUID.randomUUID().toString();
        SERVER.carts().put(cartId, customerToken, new BigDecimal("2500"));
        // The cart gets a shipping address as well as its 2500 total.
        SERVER.carts().shipTo(cartId, Map.of("street", "12 Allen Avenue", "city", "Ikeja"));

        ((MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("android")).placeOrder(
                "{\"userToken\":\"" + customerToken + "\",\"placeOrderParamsMobile\":{\"cart_id\":" + cartId
                        + ",\"payment_code\":\"" + paymentCode + "\"}}");
    }

    /** What Google's sign-in screen hands back for the account: the account with its id token, valid for that many seconds. */
    public static Intent googleSignIn(String email, int validSeconds) throws JSONException {
        // zaa is given JSON holding the id token and email. Long.MAX_VALUE / 2 keeps the account's
        // expirationTime far off, which leaves the id token's exp to decide validity.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1\",\"tokenId\":\"" + idToken(email, validSeconds)
                + "\",\"email\":\"" + email + "\",\"expirationTime\":\"" + Long.MAX_VALUE / 2
                + "\",\"obfuscatedIdentifier\":\"1\",\"grantedScopes\":[\"email\"]}");
        // The googleSignInStatus extra carries a success status here, the same extra the cancelled
        // test fills with CANCELED.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** A Google id token as the sign-in service issues it: a signed JWT whose payload names the account, valid for that many seconds. */
    private static String idToken(String email, int validSeconds) {
        // exp is in seconds since the epoch: milliseconds divided by 1000, plus validSeconds. At
        // 1000 s now, 3600 gives 4600 and -60 gives 940.
        String payload = "{\"email\":\"" + email + "\",\"given_name\":\"Ada\",\"family_name\":\"Obi\",\"exp\":"
                + (System.currentTimeMillis() / 1000 + validSeconds) + "}";
        // The base64url form JWTs use: no padding, no line breaks, and - and _ in place of + and
        // /.
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        // The header, the payload and a fixed last part, joined by dots into the three-part token.
        return Base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".c2lnbmF0dXJl";
    }
}
