package com.valririx.androida.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-in with an e-mail address and a password, from the landing screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void signInWithEmailAndPasswordLogsTheCustomerIn() throws Exception {
        String email = newCustomer("secret123");
        View login = openLogin();
        signIn(login, email, "secret123");

        UserPreferences preferences = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        Browser.await("not signed in", preferences::isLoggedIn);
        assertEquals(email, preferences.getEmail());
        assertEquals("Ada", preferences.getFirstName());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        String email = newCustomer("secret123");
        View login = openLogin();
        Dialog before = ShadowDialog.getLatestDialog();
        signIn(login, email, "not-the-password");

        Browser.await("no error shown", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Invalid login or password.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(UserPreferences.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    /** Opens the landing screen and its sign-in page, and returns the page. */
    public static View openLogin() {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.navigateToLogin();
        ShadowLooper.idleMainLooper();
        assertTrue(landing.getCurrentFragment() instanceof LoginFragment);
        return landing.getCurrentFragment().getView();
    }

    /** Signs a new customer in from the landing screen and returns the landing screen. */
    public static LandingScreenActivity signInAsNewCustomer() throws Exception {
        return signInAs(newCustomer("secret123"), "secret123");
    }

    /** Signs the customer in from the landing screen and returns the landing screen. */
    public static LandingScreenActivity signInAs(String email, String password) throws Exception {
        View login = openLogin();
        signIn(login, email, password);
        LandingScreenActivity landing = (LandingScreenActivity) login.getContext();
        // signed in, and the sign-in page has closed
        Browser.await("not signed in", () -> UserPreferences.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn()
                && !(landing.getCurrentFragment() instanceof LoginFragment));
        return landing;
    }

    private static void signIn(View login, String email, String password) {
        ((EditText) login.findViewById(R.id.input_user_id)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_continue_login).performClick();
    }

    /** A customer who signed up on the shop's site with the password; returns their new e-mail address. */
    public static String newCustomer(String password) throws IOException {
        String email = "ada-" + UUID.randomUUID() + "@mail.example";
        String signup = "mutation { signup(email: \"" + email + "\", password: \"" + password + "\", password_confirmation: \""
                + password + "\", firstname: \"Ada\", lastname: \"Obi\", telephone: \"08031234567\") { token } }";
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.url() + "graphql/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(signup.getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"token\""));
        return email;
    }
}
