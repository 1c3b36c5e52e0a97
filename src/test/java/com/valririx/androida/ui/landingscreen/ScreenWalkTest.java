/*
 * Walks the app by simulated finger taps under Robolectric on a 360 by 740 dp screen, first from
 * the launcher to the shop's web page and its call sheet, then from the splash screen into the
 * landing screen's pages. touch scrolls a view into sight, checks it, taps its centre through the
 * root view and then draws frames so the result settles. shows waits for a page, draws frames and
 * checks it. usable walks a view tree through check and fails with every fault found. The landing
 * field is shared state, so shows works only after the test has set it.
 */
package com.valririx.androida.ui.landingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valririx.androida.MainActivity;
import com.valririx.androida.MainBaseActivity;
import com.valririx.androida.R;
import com.valririx.androida.ui.cart.CartFragment;
import com.valririx.androida.ui.login.LoginFragment;
import com.valririx.androida.ui.login.LoginFragmentTest;
import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryFragment;
import com.valririx.androida.ui.productdetail.ProductDetailFragment;
import com.valririx.androida.ui.search.SearchProductListFragment;
import com.valririx.androida.ui.splash.SplashActivity;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.TestServer;
import com.valririx.standin.ViewTree;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the launcher and from the native app's start: each
 * touch lands on the control it aims at, and no control or text that a screen shows is 0 px or off the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    static {
        // Runs once when the class loads, before any test builds an activity; only the call's
        // effect matters, because its result is dropped.
        TestServer.SERVER.url();
    }

    /**
     * Set partway through the test; shows reads it, so shows must not run before the landing
     * screen is built.
     */
    private LandingScreenActivity landing;

    /** The product page is one fragment that the app keeps while it lives; the next test's app makes its own. */
    @After
    public void forgetTheProductPage() {
        // JUnit runs this after every test, including one that fails.
        ProductDetailFragment.clearProductDetailInstance();
    }

    @Test
    public void eachWayInFromTheStartIsShownWholeAndReachedByTouch() throws Exception {
        // the program's start: the shop's page, whose phone links open the call sheet
        MainBaseActivity launcher = Robolectric.buildActivity(MainBaseActivity.class).setup().get();
        // Advances the main looper's clock so work the launcher posted with a delay of up to three
        // seconds runs before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Builds the shop from the exact intent the launcher started, so it receives whatever the
        // launcher put in it.
        MainActivity shop = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        usable(shop.getWindow().getDecorView());
        WebView page = shop.findViewById(R.id.webView);
        // Hands the page's client a tel: link directly, as a tap on a phone link in the page
        // would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:+2348000000001");
        // Lets posted work run so the sheet is shown before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        usable(sheet.getWindow().getDecorView());
        touch(sheet.findViewById(R.id.lt_cancel));
        assertFalse(sheet.isShowing());

        // the native app's start
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        usable(splash.getWindow().getDecorView());
        // Same three-second advance as for the launcher, for the splash screen's start of the
        // landing screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        landing = Robolectric.buildActivity(LandingScreenActivity.class, next).setup().get();
        View screen = landing.getWindow().getDecorView();
        // Deals load asynchronously, so the screen is checked only once at least one offer view
        // exists.
        Browser.await("no deals", () -> !ViewTree.views(screen, R.id.mParentProductTopOffer).isEmpty());
        usable(screen);

        // a deal's page with its add to cart
        touch(ViewTree.views(screen, R.id.mParentProductTopOffer).get(0));
        shows(ProductDetailFragment.class);
        // Read once and reused, because the cart count, cart button and profile icon all live in
        // this custom view.
        View actionBar = landing.getSupportActionBar().getCustomView();
        touch(landing.findViewById(R.id.fragment_product_detail_bt_cart));
        // One add must raise the first cart-count text to exactly "1".
        Browser.await("not added to the cart", () -> "1".equals(ViewTree.texts(actionBar, R.id.textview_to_hold_number_of_items_in_cart).get(0)));
        touch(actionBar.findViewById(R.id.actionbar_home_fragment_ib_cartbutton));
        shows(CartFragment.class);

        // the profile menu: sign in, then my orders
        touch(actionBar.findViewById(R.id.profile_image_icon));
        // menu reads the latest popup, so it must come right after the touch that opens it.
        touch(menu().findViewById(R.id.popup_landing_screen_tv_login));
        shows(LoginFragment.class);
        ((EditText) landing.findViewById(R.id.input_user_id)).setText(LoginFragmentTest.newCustomer("secret1"));
        ((EditText) landing.findViewById(R.id.input_password)).setText("secret1");
        touch(landing.findViewById(R.id.btn_continue_login));
        // Requires both a stored login and a page other than login, so the next tap reaches the
        // page after sign-in.
        Browser.await("not signed in", () -> UserPreferences.getInstance(landing).isLoggedIn() && !(landing.getCurrentFragment() instanceof LoginFragment));
        touch(actionBar.findViewById(R.id.profile_image_icon));
        touch(menu().findViewById(R.id.popup_landing_screen_tv_my_orders));
        shows(ValririxOrderHistoryFragment.class);

        // the drawer's categories
        touch(((ViewGroup) landing.findViewById(R.id.toolbar)).getChildAt(0));
        assertTrue(((DrawerLayout) landing.findViewById(R.id.activity_landing_screen_drawer_layout)).isDrawerOpen(GravityCompat.START));
        View drawer = landing.findViewById(R.id.nav_view);
        // Taps the first category's indicator, then the first list text inside the drawer.
        touch(ViewTree.views(drawer, R.id.category_menu_item_iv_indicator).get(0));
        touch(ViewTree.views(drawer, R.id.common_list_item_tv_text).get(0));
        shows(SearchProductListFragment.class);
    }

    /** Waits until the landing screen shows a page of this type, which must be usable. */
    private void shows(Class<?> page) throws InterruptedException {
        // The fragment must also have a view, because usable checks laid-out views and not
        // fragment instances.
        Browser.await("no " + page.getSimpleName(), () -> page.isInstance(landing.getCurrentFragment()) && landing.getCurrentFragment().getView() != null);
        frames(landing.getWindow().getDecorView());
        usable(landing.getWindow().getDecorView());
    }

    /** The profile menu that the action bar's profile icon opens. */
    private static View menu() {
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        usable(menu.getRootView());
        return menu;
    }

    /** Touches the middle of the view as a finger would: the touch goes to whatever the screen shows there. */
    private static void touch(View view) {
        // With immediate set to true, parent scroll views jump without animating, so the view is
        // in place before it is measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        usable(view);
        int[] at = new int[2];
        // Window coordinates match what the root view receives; a view at (20, 100) sized 80 by 40
        // is tapped at (60, 120).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root rather than to the view, so if another view covers that point, it takes
        // the tap and the walk fails further on.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same point, 50 ms later, so the pair counts as a tap and not a drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(view.getRootView());
    }

    /** The screen draws its frames for a second, which move what slides (a drawer) on. */
    private static void frames(View screen) {
        // The screen must already be laid out: a 0 px width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 frames of 20 ms each make 1000 ms of animation.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
    }

    /** Each control and text shown under {@code root} has a size and lies on the screen, or in a list or page that scrolls. */
    private static void usable(View root) {
        List<String> faults = new ArrayList<>();
        // Pixel bounds of the display, compared below with each view's on-screen rectangle.
        Rect screen = new Rect(0, 0, root.getResources().getDisplayMetrics().widthPixels, root.getResources().getDisplayMetrics().heightPixels);
        check(root, screen, false, faults);
        // Compares against an empty list, so a failure prints every fault at once.
        assertEquals("controls not usable", List.of(), faults);
    }

    private static void check(View view, Rect screen, boolean scrolls, List<String> faults) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // && binds before ||: a clickable view that is not a list, any EditText, or a TextView
        // with text counts as a control.
        boolean control = view.isClickable() && !(view instanceof AbsListView) || view instanceof EditText
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        // else-if reports at most one fault per view, and a size fault takes precedence over
        // position.
        if (control && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.add(name(view) + " is 0 px");
        } else if (control && !scrolls && !screen.contains(place)) {
            faults.add(name(view) + " is off the screen at " + place.toShortString());
        }
        // Once true, the flag stays true for every descendant, while the container itself is
        // judged by its parent's flag.
        boolean scrolling = scrolls || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager;
        // For a view that is not a group, the condition is false at once, so leaves recurse no
        // further.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(((ViewGroup) view).getChildAt(i), screen, scrolling, faults);
        }
    }

    private static String name(View view) {
        // Views without an id get no id part, so the name is the class name, the resource entry
        // name if any, and any text in quotes.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }

}
