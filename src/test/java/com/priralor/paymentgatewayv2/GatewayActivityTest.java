package com.priralor.paymentgatewayv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valririx.standin.Browser;
import com.valririx.standin.PaymentGatewayApi;
import com.valririx.standin.Payments;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The gateway's own error path and a payment without a customer id; paid and unpaid payments run through the shop in MainActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class GatewayActivityTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void wrongPublicKeyShowsInitErrorAndOpensNoPayment() throws Exception {
        String ref = "order-" + UUID.randomUUID();
        GatewayActivity activity = launch(Params.create(PaymentGatewayApi.TEST_MERCHANT_ID, "pk_not_the_merchants",
                ref, "Order " + ref, 25000, "buyer@shop.example", "08000000000").setCustomerId("customer-1"));

        Browser.await("no error dialog shown", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.msg_init_error), message.getText().toString());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.sdk_web_view)).getLastLoadedUrl());
        assertNull(SERVER.payments().status(ref));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("failed", PaymentGatewaySdk.getResult(shadowOf(activity).getResultIntent()).getStatus());
    }

    @Test
    public void aPaymentWithoutACustomerIdOpensItsCheckoutPage() throws Exception {
        String ref = "order-" + UUID.randomUUID();
        GatewayActivity activity = launch(Params.create(PaymentGatewayApi.TEST_MERCHANT_ID, PaymentGatewayApi.TEST_PUBLIC_KEY,
                ref, "Order " + ref, 25000, "buyer@shop.example", "08000000000"));

        WebView page = activity.findViewById(R.id.sdk_web_view);
        Browser.await("no checkout page opened", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(Payments.Status.UNPAID, SERVER.payments().status(ref));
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
}
