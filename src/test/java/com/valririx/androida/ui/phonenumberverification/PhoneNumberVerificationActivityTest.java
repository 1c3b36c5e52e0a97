/*
 * Robolectric tests cover verifying a customer's phone number: a number is entered, the shop
 * server records a text with a PIN, the OTP screen is given that PIN, and its result is handed
 * back to the verification activity. verifyANewPhone chains these steps; pinTextedTo reads the
 * server's outbox and enterPin fills the four code fields. The tests then check the number in the
 * app's preferences and on the server, the address made for a customer without one, and that
 * switching accounts logs out. saveAnAddress, enterPin and pinTextedTo are public static.
 */
package com.valririx.androida.ui.phonenumberverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.valririx.androida.R;
import com.valririx.androida.data.local.ShippingAddressDBHelper;
import com.valririx.androida.ui.address.ShippingAddressFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragment;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.otp.VerifyOTPActivity;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.Gateway;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Phone verification: the shop texts a PIN to the number, the OTP screen checks it, and the number goes on the default address. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberVerificationActivityTest {

    /**
     * The shared test shop server, read here only for the texts it recorded.
     */
    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void thePinTextedToThePhoneVerifiesIt() throws Exception {
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        UserPreferences preferences = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        // An address is saved first so the verified number has an address to go on.
        saveAnAddress(landing);

        String phone = verifyANewPhone(landing);
        assertEquals(phone, preferences.getTelephone());
        // Logging in again reads the customer's verification status as the server keeps it, not
        // the app's copy.
        String customer = Gateway.call(null, "mutation { login(username: \"" + preferences.getEmail() + "\", password: \"secret123\")"
                + " { customer { verification_status { is_verified phone_number } } } }").toString();
        assertTrue(customer, customer.contains("\"is_verified\":true,\"phone_number\":\"" + phone + "\""));
    }

    @Test
    public void aCustomerWithNoAddressGetsOneWithTheirNamesAndPhone() throws Exception {
        // signed in with Google: the shop keeps no phone number for them
        LandingScreenActivity landing = LoginFragmentTest.signInWithGoogle("ada-" + UUID.randomUUID() + "@gmail.example");
        // With no address on record, verifying creates one from the account's names and the new
        // phone.
        String phone = verifyANewPhone(landing);
        String book = Gateway.call(UserPreferences.getInstance(landing).getUserAccountAccessToken(),
                "{ getCustomerAddresses { addresses { firstname lastname telephone street is_default } } }").toString();
        // The whole list must be that one default address, with an empty street.
        assertTrue(book, book.contains("[{\"firstname\":\"Ada\",\"lastname\":\"Obi\",\"telephone\":\"" + phone + "\",\"street\":\"\",\"is_default\":true}]"));
    }

    @Test
    public void signingInWithAnotherAccountLogsOutAndOpensTheSignIn() throws Exception {
        // Started before the sign-in, as the account switch below logs out.
        LoginFragmentTest.startFacebookSdk();
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        landing.fragmentNavigator.navigateToPhoneNumberVerificationActivity(-1);
        // The verification activity is built from the intent the landing screen started, as the
        // system would start it.
        PhoneNumberVerificationActivity verification = Robolectric.buildActivity(PhoneNumberVerificationActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();

        verification.findViewById(R.id.verify_use_different_account).performClick();
        // The different-account link asks for confirmation; the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the logout runs only once the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertFalse(UserPreferences.getInstance(landing).isLoggedIn());
        assertTrue(verification.isFinishing());
        // The next started activity is a landing screen whose first fragment is the sign-in.
        LandingScreenActivity next = Robolectric.buildActivity(LandingScreenActivity.class,
                shadowOf(verification).getNextStartedActivity()).setup().get();
        assertTrue(next.getCurrentFragment() instanceof LoginFragment);
    }

    /** Verifies a new phone number from the landing screen: the PIN the shop texts is entered on the OTP screen; returns the number. */
    private static String verifyANewPhone(LandingScreenActivity landing) throws Exception {
        landing.fragmentNavigator.navigateToPhoneNumberVerificationActivity(-1);
        Intent next = shadowOf(landing).getNextStartedActivity();
        PhoneNumberVerificationActivity verification = Robolectric.buildActivity(PhoneNumberVerificationActivity.class, next).setup().get();
        // "080" and eight random digits make an 11-digit number, for example 08012345678, so each
        // call is unlikely to reuse one.
        String phone = "080" + ThreadLocalRandom.current().nextInt(10000000, 100000000);
        ((EditText) verification.findViewById(R.id.input_phone)).setText(phone);
        verification.findViewById(R.id.verify_new_phone_number).performClick();
        // Both the text on the server and the start of the OTP screen must happen before the PIN
        // can be entered.
        Browser.await("no PIN texted", () -> pinTextedTo(phone) != null && shadowOf(verification).peekNextStartedActivity() != null);

        Intent otpIntent = shadowOf(verification).getNextStartedActivity();
        assertEquals(VerifyOTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        VerifyOTPActivity otp = enterPin(otpIntent, pinTextedTo(phone));
        // A correct PIN finishes the OTP screen with RESULT_OK and the number in its result
        // intent.
        Browser.await("PIN not accepted", otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertEquals(phone, shadowOf(otp).getResultIntent().getStringExtra("telephone"));

        // The OTP result is delivered back by hand, as Robolectric does not route results between
        // the activities it builds.
        shadowOf(verification).receiveResult(otpIntent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        Browser.await("verification not finished", verification::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
        return phone;
    }

    /** The signed-in customer saves an address with the shop, and opens the address book, which the app caches. */
    public static void saveAnAddress(LandingScreenActivity landing) throws Exception {
        // The address is made on the server as the default, so the app's address book has one
        // entry to cache.
        Gateway.call(UserPreferences.getInstance(landing).getUserAccountAccessToken(), "mutation { createCustomerAddress(firstname: \"Ada\","
                + " lastname: \"Obi\", telephone: \"08031234567\", street: \"1 Allen Avenue\", city: \"Ikeja\", region_id: 25,"
                + " area_id: 501, is_default: true) { id } }");
        landing.pushFragments(new ShippingAddressFragment(), true);
        // The cache is written once the address book fragment has loaded, which is why it is
        // opened.
        Browser.await("address book not cached", () -> !new ShippingAddressDBHelper(landing).getAddressCache().isEmpty());
    }

    /** Opens the OTP screen and enters the PIN's four digits. */
    public static VerifyOTPActivity enterPin(Intent otpIntent, String pin) {
        VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, otpIntent).setup().get();
        int[] digits = {R.id.activity_mobile_verification_et_code1, R.id.activity_mobile_verification_et_code2,
                R.id.activity_mobile_verification_et_code3, R.id.activity_mobile_verification_et_code4};
        // The PIN must have at least four characters, one into each field, or substring throws.
        for (int i = 0; i < 4; i++) {
            ((EditText) otp.findViewById(digits[i])).setText(pin.substring(i, i + 1));
        }
        otp.findViewById(R.id.activity_mobile_verification_bt_verify).performClick();
        return otp;
    }

    /** The last PIN the shop texted to the phone number, or null. */
    public static String pinTextedTo(String phone) {
        String pin = null;
        for (Map<String, String> message : SERVER.messages()) {
            // Only texts to this number with the verification subject count; a later one
            // overwrites an earlier, so the last sent wins.
            if (phone.equals(message.get("to")) && "Verification code".equals(message.get("subject"))) {
                // Stripping every non-digit leaves the code, for example "Your code is 1234" gives
                // "1234".
                pin = message.get("text").replaceAll("\\D", "");
            }
        }
        return pin;
    }
}
