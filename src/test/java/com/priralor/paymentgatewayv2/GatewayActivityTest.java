package com.priralor.paymentgatewayv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valririx.standin.PaymentGatewayApi;
import com.valririx.standin.Payments;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GatewayActivityTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void unpaidPaymentEndsFailed() throws Exception {
        String ref = "order-" + UUID.randomUUID();
        GatewayActivity activity = launch(params(PaymentGatewayApi.TEST_PUBLIC_KEY, ref));

        browse(activity, checkoutRedirect(awaitCheckoutPage(activity)));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        PaymentResult result = PaymentGatewaySdk.getResult(shadowOf(activity).getResultIntent());
        assertEquals("failed", result.getStatus());
        assertEquals(ref, result.getReference());
        assertEquals(Payments.Status.UNPAID, SERVER.payments().status(ref));
        assertEquals(Long.valueOf(25000), SERVER.payments().amount(ref));
    }

    @Test
    public void paidPaymentEndsSuccessful() throws Exception {
        String ref = "order-" + UUID.randomUUID();
        GatewayActivity activity = launch(params(PaymentGatewayApi.TEST_PUBLIC_KEY, ref));
        String checkoutPage = awaitCheckoutPage(activity);

        SERVER.payments().pay(ref);
        browse(activity, checkoutRedirect(checkoutPage));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PaymentResult result = PaymentGatewaySdk.getResult(shadowOf(activity).getResultIntent());
        assertTrue(result.isSuccessful());
        assertEquals(ref, result.getReference());
    }

    @Test
    public void wrongPublicKeyShowsInitErrorAndOpensNoPayment() throws Exception {
        String ref = "order-" + UUID.randomUUID();
        GatewayActivity activity = launch(params("pk_not_the_merchants", ref));

        Dialog dialog = null;
        for (int i = 0; i < 1000 && !(dialog instanceof AlertDialog); i++) {
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(10);
        }
        assertTrue("no error dialog shown", dialog instanceof AlertDialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.msg_init_error), message.getText().toString());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.sdk_web_view)).getLastLoadedUrl());
        assertNull(SERVER.payments().status(ref));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("failed", PaymentGatewaySdk.getResult(shadowOf(activity).getResultIntent()).getStatus());
    }

    private static Params params(String publicKey, String ref) {
        return Params.create(PaymentGatewayApi.TEST_MERCHANT_ID, publicKey, ref, "Order " + ref,
                25000, "buyer@shop.example", "08000000000").setCustomerId("customer-1");
    }

    /** Starts the payment from a shop screen the way the app does and brings up the activity it asked for. */
    private static GatewayActivity launch(Params params) {
        // the manifest's install-time permissions, which a device grants on install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentGatewaySdk.initiatePayment(7, shop, params);
        Intent started = shadowOf(shop).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(GatewayActivity.class, started).setup().get();
    }

    /** Waits (bounded) for the initiate call to answer and the activity to load the checkout page. */
    private static String awaitCheckoutPage(GatewayActivity activity) throws InterruptedException {
        WebView webView = activity.findViewById(R.id.sdk_web_view);
        for (int i = 0; i < 1000 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        String page = shadowOf(webView).getLastLoadedUrl();
        assertNotNull("checkout page not loaded", page);
        return page;
    }

    /** Fetches the checkout page as the browser would and returns where it sends the browser. */
    private static String checkoutRedirect(String page) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        try {
            assertEquals(302, connection.getResponseCode());
            return connection.getHeaderField("Location");
        } finally {
            connection.disconnect();
        }
    }

    /** Hands the redirect to the activity's WebView client as the WebView does. */
    private static void browse(GatewayActivity activity, String url) {
        WebView webView = activity.findViewById(R.id.sdk_web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, url);
        client.onPageFinished(webView, url);
        ShadowLooper.idleMainLooper();
    }
}
