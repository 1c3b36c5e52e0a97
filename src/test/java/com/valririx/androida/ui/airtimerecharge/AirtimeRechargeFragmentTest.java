/*
 * A newly signed-in customer taps the second mid slide on the home page, picks the second listed
 * network, types a phone number and amount, and submits. The test catches the activity the app
 * starts for a result and reads the amount and transaction id from its PriraLor params bundle. It
 * then finds the purchase with that id among those DigitalGoods records on the test server and
 * checks its SKU, network, phone and total. homeSlide polls until the slide has a click listener,
 * because a slide without one cannot yet be used.
 */
package com.valririx.androida.ui.airtimerecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.priralor.android.PriraLor;
import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.standin.Browser;
import com.valririx.standin.DigitalGoods;
import com.valririx.standin.TestServer;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Airtime from a home slide: a signed-in customer picks one of the networks the shop's airtime product recharges, and the recharge ordered is paid with the payment SDK. */
@RunWith(RobolectricTestRunner.class)
public class AirtimeRechargeFragmentTest {

    @Test
    public void aRechargeFromTheHomeSlideIsOrderedAndPaidWithThePaymentSdk() throws Exception {
        // the manifest's install-time permissions, which a device grants on install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Signs up and signs in a fresh customer, returning the landing activity that the rest of
        // the test drives.
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        // ib_mid_slider2 is the slide this test expects to open the airtime screen.
        homeSlide(landing, R.id.ib_mid_slider2).performClick();
        Browser.await("no airtime screen", () -> landing.getCurrentFragment() instanceof AirtimeRechargeFragment
                && landing.getCurrentFragment().getView() != null);
        View airtime = landing.getCurrentFragment().getView();
        RecyclerView networks = airtime.findViewById(R.id.sv_kpay_airtime_network);
        // The network list fills after the screen is shown, so the test waits for an adapter with
        // items before counting them.
        Browser.await("no networks listed", () -> networks.getAdapter() != null && networks.getAdapter().getItemCount() > 0);
        // MTN, Airtel, Glo and 9mobile
        assertEquals(4, networks.getAdapter().getItemCount());
        // A RecyclerView only creates child views once measured and laid out; without these two
        // calls getChildAt(1) would return null.
        networks.measure(0, 0);
        networks.layout(0, 0, 1000, 200);
        // Position 1 is the second network, which the purchase check below expects to be Airtel.
        networks.getChildAt(1).findViewById(R.id.parentLayout).performClick();
        ((EditText) airtime.findViewById(R.id.recharge_phone)).setText("08035551234");
        ((EditText) airtime.findViewById(R.id.recharge_amount)).setText("1500");
        airtime.findViewById(R.id.airtime_button).performClick();

        // A one-element array lets the lambda keep the intent it found, since
        // getNextStartedActivityForResult removes each intent it returns.
        IntentForResult[] payment = new IntentForResult[1];
        Browser.await("payment not started", () -> (payment[0] = shadowOf(landing).getNextStartedActivityForResult()) != null);
        Bundle params = payment[0].intent.getBundleExtra(PriraLor.EXTRA_PARAMS);
        assertEquals("1500", params.getString(PriraLor.ARG_AMOUNT));
        // Matches the purchase whose order_id equals the transaction id the app passed to the
        // payment SDK; get() throws NoSuchElementException if none does, failing the test.
        Map<String, Object> order = DigitalGoods.of(TestServer.SERVER).purchases().stream()
                .filter(purchase -> purchase.get("order_id").equals(params.getString(PriraLor.ARG_TRANSACTION_ID))).findFirst().get();
        // grand_total is compared as BigDecimal("1500"), and BigDecimal.equals also compares
        // scale, so a value of 1500.00 would not match.
        assertEquals(List.of("AIRTIME-TOPUP", "Airtel", "08035551234", new BigDecimal("1500")),
                List.of(order.get("product_sku"), order.get("network"), order.get("phone_number"), order.get("grand_total")));
    }

    /** The home page's mid slide with this id, once the home data has set its link. */
    public static View homeSlide(LandingScreenActivity landing, int id) throws InterruptedException {
        // Same one-element array trick, so the slide found inside the lambda can be returned.
        View[] slide = new View[1];
        Browser.await("no home slide", () -> landing.getCurrentFragment().getView() != null
                && (slide[0] = landing.getCurrentFragment().getView().findViewById(id)) != null && slide[0].hasOnClickListeners());
        return slide[0];
    }
}
