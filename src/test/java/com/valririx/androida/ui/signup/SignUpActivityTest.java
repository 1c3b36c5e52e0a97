/*
 * Registers a new customer through the sign-up screen opened from the sign-in page and checks the
 * outcome. The signUp helper fills in the form and waits for the PIN screen's intent. It then
 * enters the PIN texted to the phone, using the phone-verification test's helpers, and passes the
 * PIN screen's result back to sign-up so it can continue. One test expects the signed-in
 * preferences and RESULT_OK; the other reuses an existing customer's e-mail address and expects
 * the server's error in a dialog.
 */
package com.valririx.androida.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valririx.androida.R;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.otp.VerifyOTPActivity;
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationActivityTest;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-up from the sign-in page: the phone number is checked with a texted PIN, then the customer is made and signed in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test
    public void signUpCreatesAndSignsInTheCustomer() throws Exception {
        // A random UUID keeps the address unused, so this test cannot hit the taken-e-mail case.
        String email = "chidi-" + UUID.randomUUID() + "@mail.example";
        SignUpActivity signUp = signUp(email);

        UserPreferences preferences = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Sign-in completes asynchronously after the PIN result, so the preferences are polled.
        Browser.await("not signed in", preferences::isLoggedIn);
        assertEquals(email, preferences.getEmail());
        assertEquals("Chidi", preferences.getFirstName());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
    }

    @Test
    public void aTakenEmailShowsTheServersError() throws Exception {
        // newCustomer registers an account and returns its e-mail address, so this address is
        // already taken.
        String email = LoginFragmentTest.newCustomer("secret123");
        SignUpActivity signUp = signUp(email);

        // Waits for a dialog whose message contains the address, then compares the full message.
        Browser.await("no error shown", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains(email));
        assertEquals("Login failed. Please try again. A customer with the e-mail address " + email + " already exists.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The progress overlay has to be hidden again after the failure.
        assertEquals(View.GONE, signUp.findViewById(R.id.fragment_signup_progress_layout).getVisibility());
    }

    /** Opens sign-up from the sign-in page, fills it in for the e-mail address and enters the PIN texted to the phone. */
    private static SignUpActivity signUp(String email) throws InterruptedException {
        View login = LoginFragmentTest.openLogin();
        login.findViewById(R.id.tv_sign_up).performClick();
        // The sign-in screen's activity starts sign-up, so the intent comes from that activity's
        // shadow.
        Intent signUpIntent = shadowOf((Activity) login.getContext()).getNextStartedActivity();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, signUpIntent).setup().get();
        assertEquals(View.GONE, signUp.findViewById(R.id.fragment_signup_progress_layout).getVisibility());

        // nextInt(10000000, 100000000) always gives eight digits, so every phone is 080 plus eight
        // random digits and differs between runs.
        String phone = "080" + ThreadLocalRandom.current().nextInt(10000000, 100000000);
        signUp.findViewById(R.id.option_female).performClick();
        // Runs the main-looper work queued by the gender click before the fields are filled.
        ShadowLooper.idleMainLooper();
        type(signUp, R.id.input_firstname, "Chidi");
        type(signUp, R.id.input_lastname, "Eze");
        type(signUp, R.id.input_email, email);
        type(signUp, R.id.input_phone, phone);
        type(signUp, R.id.input_password, "secret123");
        type(signUp, R.id.input_confirm_password, "secret123");
        signUp.findViewById(R.id.btn_continue_signup).performClick();
        // Peeking leaves the started intent in place so the next line can take it.
        Browser.await("no PIN texted", () -> shadowOf(signUp).peekNextStartedActivity() != null);

        Intent otpIntent = shadowOf(signUp).getNextStartedActivity();
        // The PIN is looked up for this run's phone number and entered on a PIN screen built from
        // the intent.
        VerifyOTPActivity otp = PhoneNumberVerificationActivityTest.enterPin(otpIntent, PhoneNumberVerificationActivityTest.pinTextedTo(phone));
        // The PIN screen finishing marks its result code and data as final.
        Browser.await("PIN not accepted", otp::isFinishing);
        // Delivers that result to sign-up, which then goes on to create the customer.
        shadowOf(signUp).receiveResult(otpIntent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        return signUp;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
