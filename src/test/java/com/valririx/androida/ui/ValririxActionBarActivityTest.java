/*
 * Opens the landing screen's popup menu with the menu key and checks that its rate item starts an
 * ACTION_VIEW intent for the app's market page; openMenuItem is public so the other screen tests
 * open menu items the same way.
 */
package com.valririx.androida.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The landing screen's menu: rating the app opens its page in the store. */
@RunWith(RobolectricTestRunner.class)
public class ValririxActionBarActivityTest {

    @Test
    public void rateTheAppOpensItsStorePage() {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        openMenuItem(landing, R.id.popup_landing_screen_tv_rate);

        Intent store = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + landing.getPackageName(), store.getDataString());
    }

    /** Opens the landing screen's menu (the menu key) and picks the item. */
    public static void openMenuItem(LandingScreenActivity landing, int item) {
        // The menu key press makes the activity show its popup window.
        landing.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Reads the application's latest popup window, so it must run right after the key press
        // that opened it; a missing item id fails with a NullPointerException.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }
}
