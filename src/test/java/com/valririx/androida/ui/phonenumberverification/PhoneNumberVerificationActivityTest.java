package com.valririx.androida.ui.phonenumberverification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.otp.VerifyOTPActivity;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Phone verification: the shop texts a PIN to the number, and the OTP screen checks it with the shop. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberVerificationActivityTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void thePinTextedToThePhoneVerifiesIt() throws Exception {
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        // the remote config switch that turns verification by text message on
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).save(landing.getString(R.string.allow_otp_verification), "true");
        landing.fragmentNavigator.navigateToPhoneNumberVerificationActivity(-1);
        Intent next = shadowOf(landing).getNextStartedActivity();
        PhoneNumberVerificationActivity verification = Robolectric.buildActivity(PhoneNumberVerificationActivity.class, next).setup().get();

        String phone = "080" + ThreadLocalRandom.current().nextInt(10000000, 100000000);
        ((EditText) verification.findViewById(R.id.input_phone)).setText(phone);
        verification.findViewById(R.id.verify_new_phone_number).performClick();
        Browser.await("no PIN texted", () -> pinTextedTo(phone) != null && shadowOf(verification).peekNextStartedActivity() != null);

        Intent otpIntent = shadowOf(verification).getNextStartedActivity();
        assertEquals(VerifyOTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, otpIntent).setup().get();
        String pin = pinTextedTo(phone);
        int[] digits = {R.id.activity_mobile_verification_et_code1, R.id.activity_mobile_verification_et_code2,
                R.id.activity_mobile_verification_et_code3, R.id.activity_mobile_verification_et_code4};
        for (int i = 0; i < 4; i++) {
            ((EditText) otp.findViewById(digits[i])).setText(pin.substring(i, i + 1));
        }
        otp.findViewById(R.id.activity_mobile_verification_bt_verify).performClick();
        Browser.await("PIN not accepted", otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertEquals(phone, shadowOf(otp).getResultIntent().getStringExtra("telephone"));
    }

    /** The last PIN the shop texted to the phone number, or null. */
    private static String pinTextedTo(String phone) {
        String pin = null;
        for (Map<String, String> message : SERVER.messages()) {
            if (phone.equals(message.get("to")) && "Verification code".equals(message.get("subject"))) {
                pin = message.get("text").replaceAll("\\D", "");
            }
        }
        return pin;
    }
}
