/*
 * A Robolectric test signs in a new customer, opens the profile screen, changes the first name and
 * saves it with the shop. The same edit button is clicked before and after the change; the second
 * click saves. The test waits for the confirming alert and then checks the first name the app
 * keeps in its preferences.
 */
package com.valririx.androida.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in customer's profile: edited and saved with the shop. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void editingAndSavingTheProfileUpdatesTheCustomer() throws Exception {
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        // The profile fragment is pushed onto the landing screen directly, not reached through a
        // menu.
        landing.pushFragments(new ProfileFragment(), true);
        Browser.await("no profile", () -> landing.getCurrentFragment() instanceof ProfileFragment
                && landing.getCurrentFragment().getView() != null);
        View profile = landing.getCurrentFragment().getView();

        // The first click makes the fields editable, so the name can be changed.
        profile.findViewById(R.id.fragment_profile_bt_edit).performClick();
        ((EditText) profile.findViewById(R.id.fragment_profile_et_first_name)).setText("Adaeze");
        // The second click on the same button sends the change.
        profile.findViewById(R.id.fragment_profile_bt_edit).performClick();

        // The save is done once an alert with this message is shown; any other dialog keeps the
        // wait going.
        Browser.await("no confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Your profile has been updated.".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // The app stores the saved first name in its preferences.
        assertEquals("Adaeze", UserPreferences.getInstance(RuntimeEnvironment.getApplication()).getFirstName());
    }
}
