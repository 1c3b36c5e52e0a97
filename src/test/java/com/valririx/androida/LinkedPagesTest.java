/*
 * Opens the landing screen, either from an intent shaped like a push or plainly, follows a link,
 * and waits until the landing's current fragment is of the expected class. Pages shown in a
 * WebView are checked with Browser.awaitPage against the test server's addresses.
 */
package com.valririx.androida;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valririx.androida.ui.contactus.ContactUsFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.productdetail.ProductDetailFragment;
import com.valririx.standin.Browser;
import com.valririx.standin.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pages the landing screen opens by link: a push's custom link (the shop's page, whose product
 * links open the product's page), and the drawer's about us (with its link to contact us) and FAQ.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedPagesTest {

    /**
     * Runs after each test, so the next one does not start with the product page this one opened.
     */
    @After
    public void dropTheSharedPage() {
        // the app keeps one product page for all product links
        ProductDetailFragment.clearProductDetailInstance();
    }

    @Test
    public void aPushsCustomLinkOpensTheShopsPageWhoseProductLinksOpenTheProduct() throws Exception {
        String page = TestServer.SERVER.url() + "pages/summer-sale";
        // The u extra holds the push as JSON: is_push, the customlink type, and the page address
        // the landing should open.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LandingScreenActivity.class)
                .putExtra("u", "{\"is_push\": \"true\", \"type\": \"customlink\", \"customlink\": \"" + page + "\"}");
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class, push).setup().get();
        // The view is required as well as the class, since the WebView is looked up inside it
        // next.
        Browser.await("no custom page", () -> landing.getCurrentFragment() instanceof CustomLandingScreenFragment && landing.getCurrentFragment().getView() != null);
        WebView content = landing.getCurrentFragment().getView().findViewById(R.id.layout_webview_content_wv);
        assertEquals(page, Browser.awaitPage(content));

        // A link from the shop's page with the query P1003 is expected to switch the landing to
        // the product page.
        Browser.browse(content, page + "?P1003");
        Browser.await("no product page", () -> landing.getCurrentFragment() instanceof ProductDetailFragment);
    }

    @Test
    public void aboutUsFromTheDrawerLinksToContactUs() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.findViewById(R.id.fragment_category_menu_tv_aboutus).performClick();
        Browser.await("no about us", () -> landing.getCurrentFragment() instanceof AboutUsFragment && landing.getCurrentFragment().getView() != null);
        // The about us page shows the about_us_detail string in its contact_us_detail view.
        assertEquals(landing.getString(R.string.about_us_detail),
                ((TextView) landing.getCurrentFragment().getView().findViewById(R.id.contact_us_detail)).getText().toString());

        // The contact link on that page replaces about us with the contact us fragment.
        landing.getCurrentFragment().getView().findViewById(R.id.contact_us_link).performClick();
        Browser.await("no contact us", () -> landing.getCurrentFragment() instanceof ContactUsFragment);
    }

    @Test
    public void theFaqFromTheDrawerShowsTheShopsFaqPage() throws Exception {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.findViewById(R.id.fragment_category_menu_tv_faq).performClick();
        Browser.await("no FAQ", () -> landing.getCurrentFragment() instanceof FaqPageFragment && landing.getCurrentFragment().getView() != null);
        // The FAQ page loads the server's help/faqs path.
        assertEquals(TestServer.SERVER.url() + "help/faqs", Browser.awaitPage(landing.getCurrentFragment().getView().findViewById(R.id.simpleWebView)));
    }
}
