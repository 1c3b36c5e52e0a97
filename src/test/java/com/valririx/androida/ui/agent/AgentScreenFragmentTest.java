/*
 * A sales agent opens the agent item from the landing menu, meets the sign-in page first, signs in
 * as a new customer, then fills in and submits the agent screen. The first registration must end
 * with an alert carrying agent_msg and the home page. A second pass from the same device must be
 * refused with a toast. The second pass depends on the first having registered the device.
 */
package com.valririx.androida.ui.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.valririx.androida.R;
import com.valririx.androida.ui.ValririxActionBarActivityTest;
import com.valririx.androida.ui.home.HomeScreenFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragment;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.standin.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A sales agent signs in from the landing screen's menu and registers the device with the shop, once. */
@RunWith(RobolectricTestRunner.class)
public class AgentScreenFragmentTest {

    @Test
    public void theAgentSignsInAndRegistersTheDeviceOnce() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        ValririxActionBarActivityTest.openMenuItem(landing, R.id.popup_landing_screen_tv_agent);
        // Waits for the view as well as the fragment, since the fragment can be current before its
        // view exists and the fields are looked up in that view.
        Browser.await("no sign-in page", () -> landing.getCurrentFragment() instanceof LoginFragment && landing.getCurrentFragment().getView() != null);
        // The user id typed below is what LoginFragmentTest.newCustomer returns for a customer
        // with the password typed next to it.
        View login = landing.getCurrentFragment().getView();
        ((EditText) login.findViewById(R.id.input_user_id)).setText(LoginFragmentTest.newCustomer("secret123"));
        ((EditText) login.findViewById(R.id.input_password)).setText("secret123");
        login.findViewById(R.id.btn_continue_login).performClick();

        // A successful sign-in leads on to the agent screen, which register waits for.
        register(landing);
        Browser.await("no confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(landing.getString(R.string.agent_msg), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // After a successful registration the landing screen shows the home page.
        assertEquals(HomeScreenFragment.class, landing.getCurrentFragment().getClass());

        // Same activity and device: the agent screen is opened again and the same details are
        // submitted.
        ValririxActionBarActivityTest.openMenuItem(landing, R.id.popup_landing_screen_tv_agent);
        register(landing);
        // Waits on a toast, not a dialog, because the first pass's alert is still the latest
        // dialog and could not show the refusal.
        Browser.await("no refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This device has been registered.", ShadowToast.getTextOfLatestToast());
    }

    /** Fills in the agent's name and e-mail address on the agent screen and submits them. */
    private static void register(LandingScreenActivity landing) throws InterruptedException {
        // Waits for both the fragment and its view, as after a click the fragment may be current
        // before its view has been created.
        Browser.await("no agent screen", () -> landing.getCurrentFragment() instanceof AgentScreenFragment
                && landing.getCurrentFragment().getView() != null);
        View agent = landing.getCurrentFragment().getView();
        ((EditText) agent.findViewById(R.id.agent_id)).setText("Tunde Bello");
        ((EditText) agent.findViewById(R.id.agent_mail)).setText("tunde@agents.example");
        agent.findViewById(R.id.submit).performClick();
    }
}
