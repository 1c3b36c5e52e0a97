/*
 * Signs in a new customer, opens the pay-TV screen from a home slide, looks up a smart card and
 * buys a bouquet, then checks the order the payment SDK was started with. Every step is driven by
 * the same action button, pressed once for the lookup and twice more before payment starts. The
 * test waits for the payment activity to be started for a result, then finds the order on the test
 * server by the transaction id in the SDK's parameters.
 */
package com.valririx.androida.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priralor.android.PriraLor;
import com.valririx.androida.R;
import com.valririx.androida.ui.airtimerecharge.AirtimeRechargeFragmentTest;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.standin.Browser;
import com.valririx.standin.DigitalGoods;
import com.valririx.standin.TestServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Paying for pay TV from a home slide: a smart card's subscriber and bouquets from the shop's API, and the subscription ordered and paid with the payment SDK. */
@RunWith(RobolectricTestRunner.class)
public class TVFragmentTest {

    @Test
    public void aSubscriptionFromTheHomeSlideIsOrderedAndPaidWithThePaymentSdk() throws Exception {
        // the manifest's install-time permissions, which a device grants on install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        AirtimeRechargeFragmentTest.homeSlide(landing, R.id.ib_mid_slider1).performClick();
        Browser.await("no TV screen", () -> landing.getCurrentFragment() instanceof TVFragment && landing.getCurrentFragment().getView() != null);
        View tv = landing.getCurrentFragment().getView();
        ((EditText) tv.findViewById(R.id.tvCardNumber)).setText("7023456789");
        // With the card number entered, the action button looks up the subscriber and the
        // bouquets.
        tv.findViewById(R.id.actionButton).performClick();
        ViewGroup bouquets = tv.findViewById(R.id.tvBouquetList);
        // The bouquet list fills asynchronously, so the wait ends once it has children.
        Browser.await("no bouquets", () -> bouquets.getChildCount() > 0);
        assertEquals("ADA OBI", ((TextView) tv.findViewById(R.id.tvInputAccountName)).getText().toString());
        // texts() collects only TextView children, so these are the bouquet labels with their
        // prices.
        assertEquals(List.of("DStv Compact(₦10,500)", "DStv Confam(₦6,200)", "DStv Premium(₦24,500)"), texts(bouquets));
        // The child is clicked by its index among all children, while texts() above skips non-text
        // children, so the two sets of indexes differ.
        bouquets.getChildAt(4).performClick();
        tv.findViewById(R.id.actionButton).performClick();
        tv.findViewById(R.id.actionButton).performClick();

        IntentForResult[] payment = new IntentForResult[1];
        // The one-element array lets the lambda keep the intent it polled, because a local
        // variable used in a lambda has to be effectively final.
        Browser.await("payment not started", () -> (payment[0] = shadowOf(landing).getNextStartedActivityForResult()) != null);
        Bundle params = payment[0].intent.getBundleExtra(PriraLor.EXTRA_PARAMS);
        // The transaction id passed to the SDK is the server's order id; get() throws and fails
        // the test if no purchase matches it.
        Map<String, Object> order = DigitalGoods.of(TestServer.SERVER).purchases().stream()
                .filter(purchase -> purchase.get("order_id").equals(params.getString(PriraLor.ARG_TRANSACTION_ID))).findFirst().get();
        // three months, the length the screen offers for this card
        assertTrue(((TextView) tv.findViewById(R.id.tvConfirmInfo)).getText().toString().endsWith("Duration: 3 months"));
        // 73500 is 3 months times 24500, the shown monthly price of the chosen bouquet.
        assertEquals(List.of("7023456789", "DStv Premium", 3, new BigDecimal("73500")),
                List.of(order.get("device_number"), order.get("bouquet"), order.get("months"), order.get("grand_total")));
        // The SDK receives the same total as a string with two decimals.
        assertEquals("73500.00", params.getString(PriraLor.ARG_AMOUNT));
    }

    private static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        // Only direct children are checked; TextViews nested inside other views are not collected.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
