/*
 * Tests the forgot-password flow from the sign-in page's link to the mail the shop sends. A
 * customer is first created on the server. The link's click starts ForgotPasswordActivity, and the
 * test captures that intent and builds the activity from it with Robolectric. After the e-mail is
 * submitted, the test waits for the server to record a mail to that address. It then checks the
 * mail's subject and reset-link prefix, and waits for a confirmation dialog that names the
 * address.
 */
package com.valririx.androida.ui.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valririx.androida.R;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password, from the sign-in page's link: the shop mails a link to set a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void forgotPasswordMailsAResetLink() throws Exception {
        String email = LoginFragmentTest.newCustomer("secret123");
        View login = LoginFragmentTest.openLogin();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // The link starts a separate activity, so the started intent is captured and passed to
        // buildActivity, keeping whatever extras the sign-in page put on it.
        Intent next = shadowOf((Activity) login.getContext()).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();

        ((EditText) forgot.findViewById(R.id.fragment_forgot_password_et_email_address)).setText(email);
        forgot.findViewById(R.id.fragment_forgot_password_bt_send_email).performClick();

        Browser.await("no reset mail", () -> mailTo(email) != null);
        assertEquals("Reset your password", mailTo(email).get("subject"));
        // The reset link must point under the server's own URL with a token query parameter.
        assertTrue(mailTo(email).get("text").contains(SERVER.url() + "customer/account/createPassword/?token="));
        // The confirmation dialog is polled because it appears only once the server has answered;
        // its message must contain the address.
        Browser.await("no confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains(email));
    }

    private static Map<String, String> mailTo(String email) {
        // Returns the first recorded message addressed to the e-mail, or null while none has
        // arrived; newCustomer's random address keeps the match to this test.
        return SERVER.messages().stream().filter(m -> email.equals(m.get("to"))).findFirst().orElse(null);
    }
}
