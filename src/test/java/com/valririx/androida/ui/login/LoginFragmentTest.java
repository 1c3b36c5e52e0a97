package com.valririx.androida.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.internal.WebDialog;
import com.valririx.androida.MainActivityTest;
import com.valririx.androida.R;
import com.valririx.androida.data.local.ShippingAddressDBHelper;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationActivityTest;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;
import com.valririx.standin.ViewTree;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with an e-mail address and a password, or with Google or Facebook, from the landing screen; logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void signInWithEmailAndPasswordLogsTheCustomerIn() throws Exception {
        String email = newCustomer("secret123");
        View login = openLogin();
        signIn(login, email, "secret123");

        UserPreferences preferences = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Sign-in answers asynchronously, so the test waits for the stored state rather than
        // asserting at once.
        Browser.await("not signed in", preferences::isLoggedIn);
        assertEquals(email, preferences.getEmail());
        assertEquals("Ada", preferences.getFirstName());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        String email = newCustomer("secret123");
        View login = openLogin();
        signIn(login, email, "not-the-password");

        // among the dialogs: Play services' own, which the Google sign-in client shows on a device without them
        Browser.await("no error shown", () -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
                && "Invalid login or password.".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))));
        // This is checked only after the error dialog has appeared, so the failed sign-in has
        // finished.
        assertFalse(UserPreferences.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void googleSignInLogsTheCustomerIn() throws Exception {
        // The address is unique and never signed up, so the Google sign-in meets a customer the
        // shop has not seen before.
        String email = "ada-" + UUID.randomUUID() + "@gmail.example";
        signInWithGoogle(email);

        UserPreferences preferences = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(email, preferences.getEmail());
        assertEquals("Ada", preferences.getFirstName());
    }

    /** Signs in with the Google account of this e-mail address from the landing screen's sign-in page; returns the landing screen. */
    public static LandingScreenActivity signInWithGoogle(String email) throws Exception {
        View login = openLogin();
        login.findViewById(R.id.btn_google_login).performClick();
        LandingScreenActivity landing = (LandingScreenActivity) login.getContext();
        // The sign-in activity is only recorded; its result is handed back to the landing screen
        // as Android would deliver it.
        Intent signIn = shadowOf(landing).getNextStartedActivity();
        shadowOf(landing).receiveResult(signIn, Activity.RESULT_OK, MainActivityTest.googleSignIn(email, 3600));
        return signedIn(landing);
    }

    @Test
    public void facebookSignInLogsTheCustomerIn() throws Exception {
        startFacebookSdk();
        // Android grants the manifest's normal permissions as the app installs; Robolectric does not
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        View login = openLogin();
        login.findViewById(R.id.btn_facebook_login).performClick();
        LandingScreenActivity landing = (LandingScreenActivity) login.getContext();
        // Taken from the for-result record, so the later receiveResult matches the request the
        // landing screen made.
        Intent signIn = shadowOf(landing).getNextStartedActivityForResult().intent;
        ActivityController<FacebookActivity> controller = Robolectric.buildActivity(FacebookActivity.class, signIn);
        // Set before setup(), so the caller is already in place when the activity is created.
        shadowOf(controller.get()).setCallingActivity(landing.getComponentName());
        FacebookActivity facebook = controller.setup().get();
        // Facebook's login page, in the SDK's sign-in dialog, sends the person back to the app
        String email = "ada-" + UUID.randomUUID() + "@facebook.example";
        // among the dialogs: Play services' own, which the Google sign-in client shows on a device without them, at its own time
        Dialog page = ShadowDialog.getShownDialogs().stream().filter(WebDialog.class::isInstance).findFirst().orElseThrow();
        // The redirect's fragment carries what SERVER.facebook() issued for this person; loading
        // it in the dialog's WebView completes the SDK's login.
        Browser.browse(ViewTree.first(page.getWindow().getDecorView(), WebView.class), "fbconnect://success#" + SERVER.facebook().signIn("Ada", "Obi", email));
        // The result FacebookActivity finished with is passed to the landing screen, as Android
        // would when the activity closes.
        shadowOf(landing).receiveResult(signIn, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());

        UserPreferences preferences = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        Browser.await("not signed in", preferences::isLoggedIn);
        assertEquals(email, preferences.getEmail());
        assertEquals("Ada", preferences.getFirstName());
    }

    @Test
    public void logoutFromTheProfileMenuForgetsTheCustomerAndWhatWasCachedForThem() throws Exception {
        startFacebookSdk();
        LandingScreenActivity landing = signInAsNewCustomer();
        PhoneNumberVerificationActivityTest.saveAnAddress(landing);
        UserPreferences preferences = UserPreferences.getInstance(landing);
        preferences.updateSearchHistory("laptop", landing);
        // Read before logout, so the assertion below shows that logout keeps the guest id.
        String guestId = preferences.getGuestId();

        // The label is read after the click; while the customer is signed in, this item reads "Log
        // out".
        assertEquals("Log out", clickMenu(landing, R.id.popup_landing_screen_tv_login));
        assertFalse(preferences.isLoggedIn());
        // Logout drops the cached addresses but keeps the guest id and the search history.
        assertTrue(new ShippingAddressDBHelper(landing).getAddressCache().isEmpty());
        assertEquals(guestId, preferences.getGuestId());
        assertEquals("laptop", preferences.getSearchSuggestions());
        assertEquals(landing.getString(R.string.msg_log_out), ShadowToast.getTextOfLatestToast());
    }

    /** Android creates the manifest's providers as the app starts, and the Facebook SDK's provider starts the SDK; Robolectric leaves them out. */
    public static void startFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valririx.androida.FacebookInitProvider");
    }

    /** Opens the landing screen's profile menu and clicks its item; returns the item's label. */
    public static String clickMenu(LandingScreenActivity landing, int item) {
        landing.getSupportActionBar().getCustomView().findViewById(R.id.profile_image_icon).performClick();
        // The profile icon's click shows the menu as the application's latest popup window.
        TextView menuItem = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item);
        menuItem.performClick();
        // Runs what the click posted, so its effects are in place before the caller asserts.
        ShadowLooper.idleMainLooper();
        return menuItem.getText().toString();
    }

    /** Opens the landing screen and its sign-in page, and returns the page. */
    public static View openLogin() {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.navigateToLogin();
        // Runs the navigation posted to the main looper before the current fragment is checked.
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
        return signedIn((LandingScreenActivity) login.getContext());
    }

    /** Waits until the customer is signed in and the sign-in page has closed; returns the landing screen. */
    private static LandingScreenActivity signedIn(LandingScreenActivity landing) throws InterruptedException {
        // Both conditions must hold: the preferences can show a login while the sign-in page is
        // still the current fragment.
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
        // The values go into the mutation unescaped, so the e-mail address and password must not
        // contain a double quote or a backslash.
        String signup = "mutation { signup(email: \"" + email + "\", password: \"" + password + "\", password_confirmation: \""
                + password + "\", firstname: \"Ada\", lastname: \"Obi\", telephone: \"08031234567\") { token } }";
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.url() + "graphql/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(signup.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException when the server answers with an error status, so a
        // failed signup fails the test here.
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The answer is the assertion's message, so a signup without a token shows what the server
        // said.
        assertTrue(answer, answer.contains("\"token\""));
        return email;
    }
}
