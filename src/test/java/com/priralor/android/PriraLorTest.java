/*
 * Runs the PriraLor payment screen against the shared test server, from login to result. Setup
 * opens an account for the phone and starts a payment from a plain activity. It then builds the
 * payment activity from the intent that call started and logs in until the PIN field appears. Each
 * test types a verification code and PIN through enter, and submit also waits for the screen to
 * finish and reads the PaymentResult from its result intent.
 */
package com.priralor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.priralor.android.activities.PriraLorActivity;
import com.priralor.android.ui.MessageDialog;
import com.valririx.standin.Browser;
import com.valririx.standin.Payments;
import com.valririx.standin.PriraLorApi;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PriraLorTest {

    private static final ShopServer SERVER = TestServer.SERVER;
    private static final PriraLorApi API = PriraLorApi.of(SERVER);
    private static final String PHONE = "08031234567";

    /**
     * JUnit makes a new instance for each test, so every test gets its own random order id on the
     * shared static server.
     */
    private final String order = "order-" + UUID.randomUUID();
    private PriraLorActivity sdk;

    @Before
    public void openTheSdkOnAnOrder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        PriraLor.initialize(RuntimeEnvironment.getApplication(),
                new Config.Builder(PriraLorApi.TEST_CLIENT_ID, PriraLorApi.TEST_CLIENT_SECRET).build());
        // The PIN 2580 set here is the one enter types for every attempt.
        API.openAccount(PHONE, "2580");

        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString(PriraLor.ARG_AMOUNT, "4801");
        params.putString(PriraLor.ARG_TRANSACTION_ID, order);
        params.putString(PriraLorActivity.ARG_CURRENCY_SYMBOL, "₦");
        // Request code 7 comes back with the started intent, which is then used to build the
        // payment activity as the system would.
        PriraLor.startPayment(shop, params, 7);
        IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        sdk = Robolectric.buildActivity(PriraLorActivity.class, started.intent).setup().get();

        ((EditText) sdk.findViewById(R.id.phone_number)).setText(PHONE);
        sdk.findViewById(R.id.login_button).performClick();
        // Login completes after the click, so the test polls until the PIN field exists.
        Browser.await("payment screen not shown", () -> sdk.findViewById(R.id.edit_pin) != null);
        // The amount string 4801, with the ₦ symbol passed in, is shown with a grouping comma.
        assertEquals("₦4,801", ((TextView) sdk.findViewById(R.id.textview_amount)).getText().toString());
    }

    @Test
    public void paidOrderIsConfirmedWithTheCodeSentToThePhoneAndThePin() throws Exception {
        SERVER.payments().pay(order);
        PaymentResult result = submit(API.lastCodeSentTo(PHONE));

        assertTrue(result.isSuccessful());
        assertEquals(order, result.getTransactionId());
        assertEquals(Payments.Status.PAID, SERVER.payments().status(order));
    }

    @Test
    public void wrongCodeIsRefusedAndAnUnpaidOrderIsNotConfirmed() throws Exception {
        String code = API.lastCodeSentTo(PHONE);
        // Adds one modulo a million and pads to six digits, so the result always differs from the
        // real code: 123456 gives 123457, and 999999 gives 000000.
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);
        enter(wrong);
        Browser.await("no error shown", () -> sdk.getSupportFragmentManager().findFragmentByTag(MessageDialog.class.getName()) != null);
        Dialog error = ((DialogFragment) sdk.getSupportFragmentManager().findFragmentByTag(MessageDialog.class.getName())).getDialog();
        assertEquals("The verification code is wrong", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // The wrong code leaves the screen open, so the same screen takes the correct code next.
        assertFalse(sdk.isFinishing());
        error.dismiss();

        // The right code on an unpaid order still finishes with RESULT_OK, and the refusal shows
        // only in the PaymentResult.
        PaymentResult result = submit(code);
        assertFalse(result.isSuccessful());
        assertEquals("pending", result.getPaymentStatus());
        assertEquals(Payments.Status.UNPAID, SERVER.payments().status(order));
    }

    private void enter(String code) {
        ((EditText) sdk.findViewById(R.id.edittext_verification_code)).setText(code);
        ((EditText) sdk.findViewById(R.id.edit_pin)).setText("2580");
        sdk.findViewById(R.id.button_continue).performClick();
    }

    private PaymentResult submit(String code) throws InterruptedException {
        enter(code);
        Browser.await("payment screen not finished", sdk::isFinishing);
        // Every finished submission is expected to return RESULT_OK, and success or failure is
        // read from the EXTRA_RESULT parcel.
        assertEquals(Activity.RESULT_OK, shadowOf(sdk).getResultCode());
        return shadowOf(sdk).getResultIntent().getParcelableExtra(PriraLor.EXTRA_RESULT);
    }
}
