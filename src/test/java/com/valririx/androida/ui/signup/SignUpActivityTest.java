package com.valririx.androida.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valririx.androida.R;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.otp.VerifyOTPActivity;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up from the sign-in page's link: the phone number is checked with a texted PIN, then the customer is made and signed in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void signUpVerifiesThePhoneThenCreatesAndSignsInTheCustomer() throws Exception {
        View login = LoginFragmentTest.openLogin();
        login.findViewById(R.id.tv_sign_up).performClick();
        Intent signUpIntent = shadowOf((Activity) login.getContext()).getNextStartedActivity();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, signUpIntent).setup().get();

        String email = "chidi-" + UUID.randomUUID() + "@mail.example";
        String phone = "080" + ThreadLocalRandom.current().nextInt(10000000, 100000000);
        signUp.findViewById(R.id.option_female).performClick();
        type(signUp, R.id.input_firstname, "Chidi");
        type(signUp, R.id.input_lastname, "Eze");
        type(signUp, R.id.input_email, email);
        type(signUp, R.id.input_phone, phone);
        type(signUp, R.id.input_password, "secret123");
        type(signUp, R.id.input_confirm_password, "secret123");
        signUp.findViewById(R.id.btn_continue_signup).performClick();

        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null) System.out.println("DIALOG: " + shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage());
        System.out.println("TOAST: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Browser.await("no PIN texted", () -> pinTextedTo(phone) != null);
        Intent otpIntent = shadowOf(signUp).getNextStartedActivity();
        assertEquals(VerifyOTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        VerifyOTPActivity otp = enterPin(otpIntent, pinTextedTo(phone));
        Browser.await("PIN not accepted", otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());

        shadowOf(signUp).receiveResult(otpIntent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        UserPreferences preferences = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        Browser.await("not signed in", preferences::isLoggedIn);
        assertEquals(email, preferences.getEmail());
        assertEquals("Chidi", preferences.getFirstName());
        assertTrue(signUp.isFinishing());
    }

    /** Opens the OTP screen and enters the PIN's four digits. */
    public static VerifyOTPActivity enterPin(Intent otpIntent, String pin) {
        VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, otpIntent).setup().get();
        int[] digits = {R.id.activity_mobile_verification_et_code1, R.id.activity_mobile_verification_et_code2,
                R.id.activity_mobile_verification_et_code3, R.id.activity_mobile_verification_et_code4};
        for (int i = 0; i < 4; i++) {
            type(otp, digits[i], pin.substring(i, i + 1));
        }
        otp.findViewById(R.id.activity_mobile_verification_bt_verify).performClick();
        return otp;
    }

    /** The last PIN the shop texted to the phone number, or null. */
    public static String pinTextedTo(String phone) {
        String pin = null;
        for (Map<String, String> message : SERVER.messages()) {
            if (phone.equals(message.get("to")) && message.get("subject").equals("Verification code")) {
                pin = message.get("text").replaceAll("\\D", "");
            }
        }
        return pin;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
