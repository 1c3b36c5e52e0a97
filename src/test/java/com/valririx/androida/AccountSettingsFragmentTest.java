/*
 * Signs in a new customer through LoginFragmentTest's helper, opens account settings from the
 * landing screen's menu, and works the tabs' child fragments. tab is the shared wait: it polls
 * until the tab content holds a fragment of the wanted class with a view and then returns it. That
 * is why every tab switch or save is followed by a tab call. What the screens send is checked on
 * the server with GraphQL queries through Gateway.call, using the access token UserPreferences
 * holds for the signed-in customer.
 */
package com.valririx.androida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.valririx.androida.ui.address.ShippingAddressFragment;
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressFragment;
import com.valririx.androida.ui.changepassword.ChangePasswordFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.phonenumberverification.PhoneNumberVerificationActivityTest;
import com.valririx.androida.ui.profile.ProfileFragment;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.AndroidTabHost;
import com.valririx.standin.Browser;
import com.valririx.standin.Gateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account settings from the profile menu: the profile and shipping address tabs (an address updated), and changing the password.
 * Their tabs run on Android's own TabHost: the code relies on it ignoring the tab index -3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidTabHost.class, AndroidTabHost.AndroidTabSpec.class})
public class AccountSettingsFragmentTest {

    @Test
    public void theTabsShowTheProfileAndTheShippingAddresses() throws Exception {
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        // One address is saved, so the shipping list below is expected to hold exactly one row.
        PhoneNumberVerificationActivityTest.saveAnAddress(landing);
        AccountSettingsFragment settings = openAccountSettings(landing);
        // The profile tab is the one showing when account settings open; no tab is switched before
        // this.
        View profile = tab(settings, ProfileFragment.class).getView();
        assertEquals("Ada", ((EditText) profile.findViewById(R.id.fragment_profile_et_first_name)).getText().toString());

        ((TabHost) settings.getView().findViewById(android.R.id.tabhost)).setCurrentTabByTag(AccountSettingsFragment.TAB_ID_SHIPPING_ADDRESS);
        View addresses = tab(settings, ShippingAddressFragment.class).getView();
        ListView list = addresses.findViewById(R.id.fragment_shipping_address_lv_existing_address_list);
        // The list is filled after the tab appears, so the test polls until its adapter exists and
        // holds one row.
        Browser.await("no address listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Builds the first row's view from the adapter without a layout pass and clicks its edit
        // button there, which swaps the tab content to the edit form.
        list.getAdapter().getView(0, null, list).findViewById(R.id.shipping_address_list_item_bt_edit).performClick();
        View edit = tab(settings, UpdateAddressFragment.class).getView();
        // The edit form comes filled in from the saved address, whose area is Ikeja.
        assertEquals("Ikeja", ((EditText) edit.findViewById(R.id.fragment_add_edit_address_et_lga)).getText().toString());
        ((EditText) edit.findViewById(R.id.fragment_add_edit_address_et_street)).setText("2 Awolowo Road");
        edit.findViewById(R.id.fragment_add_edit_address_bt_save).performClick();
        // Waiting for the list again marks the save as done on screen before the server is
        // queried.
        tab(settings, ShippingAddressFragment.class);
        String book = Gateway.call(UserPreferences.getInstance(landing).getUserAccountAccessToken(),
                "{ getCustomerAddresses { addresses { street area { name } } } }").toString();
        // The whole response is the failure message, and the match needs the new street and the
        // Ikeja area in the same address entry.
        assertTrue(book, book.contains("\"street\":\"2 Awolowo Road\",\"area\":{\"name\":\"Ikeja\"}"));
    }

    @Test
    public void aNewAddressWithoutAStateIsNotSent() throws Exception {
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        AccountSettingsFragment settings = openAccountSettings(landing);
        ((TabHost) settings.getView().findViewById(android.R.id.tabhost)).setCurrentTabByTag(AccountSettingsFragment.TAB_ID_SHIPPING_ADDRESS);
        // The add button swaps the list for an empty address form.
        tab(settings, ShippingAddressFragment.class).getView().findViewById(R.id.fragment_shipping_address_bt_add_new).performClick();
        View add = tab(settings, UpdateAddressFragment.class).getView();
        ((EditText) add.findViewById(R.id.fragment_add_edit_address_et_phone_number)).setText("08031234567");
        ((EditText) add.findViewById(R.id.fragment_add_edit_address_et_street)).setText("2 Awolowo Road");
        ((EditText) add.findViewById(R.id.fragment_add_edit_address_et_city)).setText("Ikoyi");
        // Runs what the typing queued on the main looper before the save click reads the form.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.fragment_add_edit_address_bt_save).performClick();

        // among the dialogs: Play services' own, which the sign-in's Google client shows on a device without them
        Browser.await("no message for the state", () -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof AlertDialog
                && "Please select State".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))));
        // Nothing reached the server: the customer's address book holds no street from this form.
        String book = Gateway.call(UserPreferences.getInstance(landing).getUserAccountAccessToken(),
                "{ getCustomerAddresses { addresses { street } } }").toString();
        assertFalse(book, book.contains("Awolowo"));
        // Cancel brings the list tab back, which the wait below checks.
        add.findViewById(R.id.fragment_add_edit_address_bt_cancel).performClick();
        tab(settings, ShippingAddressFragment.class);
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOne() throws Exception {
        LandingScreenActivity landing = LoginFragmentTest.signInAsNewCustomer();
        tab(openAccountSettings(landing), ProfileFragment.class).getView().findViewById(R.id.changepassword_tv).performClick();
        // The change password page replaces the landing's current fragment rather than the tab
        // content, so the landing is polled.
        Browser.await("no change of password", () -> landing.getCurrentFragment() instanceof ChangePasswordFragment
                && landing.getCurrentFragment().getView() != null);
        View page = landing.getCurrentFragment().getView();

        changePassword(page, "not-the-password", "newsecret1");
        Browser.await("no error shown", () -> ShadowToast.getTextOfLatestToast() != null);
        // The server's refusal is shown as a toast, and trim drops any whitespace around it.
        assertEquals("The current password is not correct.", ShadowToast.getTextOfLatestToast().trim());

        // With secret123 as the current password, the change goes through and the success string
        // is toasted.
        changePassword(page, "secret123", "newsecret1");
        Browser.await("password not changed", () -> landing.getString(R.string.password_updated_successfully).equals(ShadowToast.getTextOfLatestToast()));
        String email = UserPreferences.getInstance(landing).getEmail();
        // A login mutation sent with the new password and no token must return a login entry.
        assertTrue(Gateway.call(null, "mutation { login(username: \"" + email + "\", password: \"newsecret1\") { token } }").has("login"));
    }

    private static void changePassword(View page, String current, String next) {
        // Clears earlier toasts, so the waits after each attempt see only this attempt's toast.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.fragment_change_password_et_currentpassword)).setText(current);
        ((EditText) page.findViewById(R.id.fragment_change_password_et_newpassword)).setText(next);
        ((EditText) page.findViewById(R.id.fragment_change_password_et_retype_password)).setText(next);
        // The new password goes into both new fields, so the two always match.
        page.findViewById(R.id.fragment_change_password_bt_save).performClick();
    }

    private static AccountSettingsFragment openAccountSettings(LandingScreenActivity landing) throws InterruptedException {
        // clickMenu returns the clicked entry's text, which is checked to be the account settings
        // label.
        assertEquals("Account settings", LoginFragmentTest.clickMenu(landing, R.id.popup_landing_screen_tv_account_setting));
        Browser.await("no account settings", () -> landing.getCurrentFragment() instanceof AccountSettingsFragment);
        return (AccountSettingsFragment) landing.getCurrentFragment();
    }

    /** The fragment the account settings show in their tab content, once it is of the class. */
    private static <T extends Fragment> T tab(AccountSettingsFragment settings, Class<T> type) throws InterruptedException {
        // Both the class and the view are checked, since a fragment can be in place before its
        // view is created.
        Browser.await("no " + type.getSimpleName(), () -> type.isInstance(settings.getChildFragmentManager().findFragmentById(R.id.realtabcontent))
                && settings.getChildFragmentManager().findFragmentById(R.id.realtabcontent).getView() != null);
        return type.cast(settings.getChildFragmentManager().findFragmentById(R.id.realtabcontent));
    }
}
