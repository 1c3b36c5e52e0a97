/*
 * Runs the launcher activity as far as resume, takes the intent it starts and builds MainActivity
 * from it. It then drives the WebView's client by hand: a finished page hides the splash and shows
 * the refresh layout, shop links load in the WebView itself except the cart overview, and a pull
 * to refresh reloads. Robolectric does not render in a WebView, so URLs and reloads are read from
 * its shadow, and the home page is fetched over HTTP to check that the server serves it. The
 * deep-link LiveData is reset first because it outlives each test.
 */
package com.valririx.androida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valririx.androida.netcore.NetCoreEvents;
import com.valririx.androida.utils.AppConstants;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start, as the launcher runs it: the splash opens the shop on the site's home page.
 * It also saves the screen it reaches to target/start-screen.png and prints its view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @Test
    public void splashOpensTheShopWhoseLinksAndRefreshFollowTheClientsRules() throws Exception {
        forgetTheLastDeepLink();
        ActivityController<MainBaseActivity> launcher = Robolectric.buildActivity(MainBaseActivity.class).create();
        MainBaseActivity splash = launcher.get();
        // After create alone the splash layout is visible.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_layout).getVisibility());
        launcher.start().resume();
        // Runs main-looper work due within 10 ms; the splash must have started the next activity
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // setup takes the activity through create, start, resume and visible, with the splash's
        // intent.
        MainActivity shop = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView webView = shop.findViewById(R.id.webView);
        String home = AppConstants.INSTANCE.getBASE_URL();
        // The first URL loaded must be the base URL itself.
        assertEquals(home, shadowOf(webView).getLastLoadedUrl());
        // Fetches the page for real to check that the server answers with the home page.
        assertTrue(fetch(home).contains("<title>Home</title>"));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Called directly because no page really finishes loading in Robolectric.
        client.onPageFinished(webView, home);
        assertEquals(View.GONE, shop.findViewById(R.id.splash_layout).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.swipeRefresh).getVisibility());

        // True means the client took the link and loaded it into the WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, home + "phones-tablets/"));
        assertEquals(home + "phones-tablets/", shadowOf(webView).getLastLoadedUrl());
        // the cart's overview (the checkout) is left to the WebView to load
        assertFalse(client.shouldOverrideUrlLoading(webView, home + "cart/overview"));

        // The refresh listener must reload the current page once.
        refresh(shop.findViewById(R.id.swipeRefresh));
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        View screen = shop.getWindow().getDecorView();
        // The decor view has its size after setup, so the bitmap matches the screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must exist; otherwise FileOutputStream throws FileNotFoundException
        // and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(screen, "");
    }

    /** The app-wide deep link events (LiveData) keep an earlier test's link, which a new shop would open: forget it. */
    public static void forgetTheLastDeepLink() throws ReflectiveOperationException {
        // LiveData keeps the value in the private mData and its count in mVersion; NOT_SET is the
        // static placeholder it starts with.
        Field data = LiveData.class.getDeclaredField("mData");
        Field version = LiveData.class.getDeclaredField("mVersion");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        data.setAccessible(true);
        version.setAccessible(true);
        notSet.setAccessible(true);
        data.set(NetCoreEvents.INSTANCE.getDeepLinkEvent(), notSet.get(null));
        // -1 is the starting version, so observers added later see no value to deliver.
        version.setInt(NetCoreEvents.INSTANCE.getDeepLinkEvent(), -1);
    }

    /** Pulls the shop down as a finger does: SwipeRefreshLayout tells its listener. */
    private static void refresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // The listener is private, so it is read by reflection and called directly; no spinner is
        // shown.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static String fetch(String page) throws IOException {
        // readAllBytes reads the whole body before decoding it as UTF-8.
        try (InputStream in = new URL(page).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void print(View view, String indent) {
        // The resource entry name of the view's id, for example " #webView"; empty for views
        // without an id.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
