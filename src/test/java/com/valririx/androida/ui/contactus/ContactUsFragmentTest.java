package com.valririx.androida.ui.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Contact us: an issue submitted on its "Submit an issue" tab reaches customer service. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    /**
     * One server instance for the whole test run, so its message store also holds messages from
     * other tests.
     */
    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void aSubmittedIssueReachesCustomerService() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.pushFragments(new ContactUsFragment(), true);
        // Runs the pending fragment transaction; without it getCurrentFragment() can still be the
        // previous fragment or have no view yet.
        ShadowLooper.idleMainLooper();
        View contactUs = landing.getCurrentFragment().getView();
        ((TabHost) contactUs.findViewById(android.R.id.tabhost)).setCurrentTabByTag("submitIssues");
        // Lets the tab switch settle so the submit-issue fields are laid out before they are
        // looked up.
        ShadowLooper.idleMainLooper();

        // The random UUID makes this comment unique, so issue() cannot match a message left by
        // another test on the shared server.
        String comment = "My order " + UUID.randomUUID() + " has not arrived.";
        type(landing, R.id.fragment_contact_us_submit_issues_et_name, "Ada Obi");
        type(landing, R.id.fragment_contact_us_submit_issues_et_phone_number, "08031234567");
        type(landing, R.id.fragment_contact_us_submit_issues_et_email, "ada@mail.example");
        type(landing, R.id.fragment_contact_us_submit_issues_et_comment, comment);
        landing.findViewById(R.id.fragment_contact_us_submit_issues_bt_submit).performClick();

        // The submission reaches the server asynchronously, so the check polls for a non-null
        // match instead of asserting once.
        Browser.await("the issue did not reach customer service", () -> issue(comment) != null);
        // An empty comment field is taken as the sign that the app handled the server's answer.
        Browser.await("the form not cleared on the answer", () -> ((EditText) landing.findViewById(
                R.id.fragment_contact_us_submit_issues_et_comment)).getText().length() == 0);
        assertEquals("Issue from Ada Obi <ada@mail.example>, 08031234567", issue(comment).get("subject"));
    }

    @Test
    public void theDrawersAboutUsLinksToTheShopsContactDetails() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        TextView aboutUs = landing.findViewById(R.id.fragment_category_menu_tv_aboutus);
        assertEquals("About us", aboutUs.getText().toString());
        aboutUs.performClick();
        ShadowLooper.idleMainLooper();
        TextView contactLink = landing.getCurrentFragment().getView().findViewById(R.id.contact_us_link);
        assertEquals("Contact us", contactLink.getText().toString());
        contactLink.performClick();
        ShadowLooper.idleMainLooper();

        // the tab's details view asks the shop; under Robolectric's TabHost a first one, replaced, is made too
        assertTrue(landing.getCurrentFragment() instanceof ContactUsFragment);
        // The contact details come from the shop, so the text is polled until it holds the shop's
        // address.
        Browser.await("no contact details", () -> ((TextView) landing.getCurrentFragment().getView().findViewById(R.id.contact_us_detail))
                .getText().toString().contains("help@shop.example"));
    }

    /**
     * Returns the first recorded message whose "text" equals the comment exactly, or null when
     * none has arrived yet; the awaits above use that null as "keep waiting".
     */
    private static Map<String, String> issue(String comment) {
        return SERVER.messages().stream().filter(m -> comment.equals(m.get("text"))).findFirst().orElse(null);
    }

    /**
     * Sets the text directly, with no key events, so any key-based listeners on the field do not
     * fire.
     */
    private static void type(LandingScreenActivity landing, int id, String text) {
        ((EditText) landing.findViewById(id)).setText(text);
    }
}
