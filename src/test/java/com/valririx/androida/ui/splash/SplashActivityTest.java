/*
 * Drives the app's launch under Robolectric. Each test publishes tag manager values for the
 * container, builds SplashActivity, advances the main looper three seconds and checks which
 * activity the splash started. The first test then builds LandingScreenActivity from that intent,
 * checks the home fragment's lists and the drawer menu against the server's catalog, and recreates
 * the activity. After every test an empty map is published again, so switches that one test sets
 * do not reach the next.
 */
package com.valririx.androida.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valririx.standin.ViewTree.texts;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tagmanager.TagManager;
import com.valririx.androida.CategoriesNavDrawerFragment;
import com.valririx.androida.MaintenanceModeActivity;
import com.valririx.androida.R;
import com.valririx.androida.ui.home.HomeScreenFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The native app's start: the splash checks the tag manager's switches, then the landing screen shows
 * the home page that the shop's API computes and the drawer lists the shop's categories.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Shared by every test: the expected counts come from its catalog, and the image URL is built
     * from its url().
     */
    private static final ShopServer SERVER = TestServer.SERVER;
    /** The tag manager container the app loads. */
    private static final String CONTAINER = "GTM-WMTTZN";

    @After
    public void publishTheDefaults() {
        // Clears switches such as MAINTENANCE_MODE_ON that a test published. It must use the same
        // container id that the tests publish to.
        TagManager.publish(CONTAINER, Map.of());
    }

    @Test
    public void splashOpensTheLandingScreenWithTheHomeDataAndTheCategoryMenu() throws Exception {
        // Gives the device a fixed ANDROID_ID before the splash starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // No switches are published here, so the splash is expected to open the landing screen
        // directly.
        Intent next = splash();
        assertEquals(LandingScreenActivity.class.getName(), next.getComponent().getClassName());

        // Passing the splash's intent builds the landing screen with whatever extras the splash
        // put on it. setup() takes the activity through create, start and resume.
        ActivityController<LandingScreenActivity> controller = Robolectric.buildActivity(LandingScreenActivity.class, next).setup();
        LandingScreenActivity landing = controller.get();
        View home = landing.getCurrentFragment().getView();
        assertTrue(landing.getCurrentFragment() instanceof HomeScreenFragment);
        // the deals row lists the products on a running deal, the category rows their best sellers
        Browser.await("no home data", () -> items(home, R.id.recycler_deals) > 0);
        // The count must equal the catalog's top offers exactly; being above zero is not enough.
        assertEquals(SERVER.catalog().topOfferProducts().size(), items(home, R.id.recycler_deals));
        // texts gives the titles in view order, so the order of the rows is asserted as well.
        assertEquals(List.of("Phone and Accessories", "Style Corner", "Televisions", "Home Appliances"), texts(home, R.id.cat_name));
        assertTrue(items(home, R.id.cat_recycler_view) > 0);
        // each row lists the category its title names, and the slides' and categories' pictures are images
        ArrayList<View> rowTitles = new ArrayList<>();
        home.findViewsWithText(rowTitles, "Televisions", View.FIND_VIEWS_WITH_TEXT);
        // Treats the first view matching "Televisions" as the row's title, and its direct parent
        // as the row that holds that row's product list.
        View televisions = (View) rowTitles.get(0).getParent();
        assertEquals(List.of("43 inch smart TV", "55 inch UHD smart TV"), texts(televisions, R.id.common_scroll_item_tv_productname));
        // The path is appended straight after url(), so this URL is only well formed if url() ends
        // with a slash.
        assertNotNull(BitmapFactory.decodeStream(new URL(SERVER.url() + "media/icons/home-appliances.png").openStream()));

        View menu = landing.findViewById(R.id.activity_landing_screen_menu_frame);
        Browser.await("no category menu", () -> !texts(menu, R.id.category_menu_item_tv_category).isEmpty());
        // The menu's names differ from the home rows' titles, and both lists are checked in order.
        assertEquals(List.of("Phones & Tablets", "Fashion", "Computing", "Home Appliances"), texts(menu, R.id.category_menu_item_tv_category));

        // turned, the landing screen is made anew with one category menu
        FragmentManager turned = controller.recreate().get().getSupportFragmentManager();
        // recreate() destroys and rebuilds the activity as on a configuration change. Restored
        // fragments together with newly added ones could give two menus, so exactly one is
        // required.
        assertEquals(1, turned.getFragments().stream().filter(fragment -> fragment instanceof CategoriesNavDrawerFragment).count());
    }

    @Test
    public void maintenanceModeKeepsTheShopClosedUntilItEnds() throws Exception {
        TagManager.publish(CONTAINER, Map.of("MAINTENANCE_MODE_ON", "1"));
        assertEquals(MaintenanceModeActivity.class.getName(), splash().getComponent().getClassName());

        // Publishing "0" and running a new splash in the same test expects the switch to be read
        // again on each launch.
        TagManager.publish(CONTAINER, Map.of("MAINTENANCE_MODE_ON", "0"));
        assertEquals(LandingScreenActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void anUnsupportedVersionMustUpgradeFirst() throws Exception {
        // The minimum version and the message are published together with the switch. The message
        // is the dialog text asserted below.
        TagManager.publish(CONTAINER, Map.of("FORCED_UPGRADE_ON", "1", "FORCED_UPGRADE_MINIMUM_SUPPORTED_VERSION", "200",
                "FORCED_UPGRADE_MESSAGE", "Please upgrade the app."));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This repeats splash() but keeps the activity, so that its dialog can be inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The cast fails if the latest dialog is not an android.app.AlertDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please upgrade the app.", shadowOf(prompt).getMessage().toString());
    }

    /** Runs the splash until it opens the next screen, and returns that screen's intent. */
    private static Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper tasks that fall due within three seconds. If the splash waits longer
        // than that, no activity is started yet and null is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Returns the next activity intent the splash started, and removes it from the queue, or
        // null if it started none.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static int items(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Gives 0 while no adapter is set, so it can be polled before the data arrives. If the id
        // is not in root, findViewById gives null and this throws.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
