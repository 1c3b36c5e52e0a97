/*
 * Sends the push SDK's deep-link broadcast, limited to the app's package, while a MainActivity is
 * already running. After the main looper idles, NetCoreEvents must hold the link and the custom
 * payload, and the shop's WebView must have loaded the link.
 */
package com.valririx.androida.netcore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.valririx.androida.MainActivity;
import com.valririx.androida.R;
import com.valririx.androida.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetCoreDeepLinkReceiverTest {

    @Test
    public void smartechDeepLinkBroadcastOpensTheLinkInTheShop() {
        Application app = RuntimeEnvironment.getApplication();
        // The shop is built before the broadcast, so it must react to the event while open.
        MainActivity shop = Robolectric.buildActivity(MainActivity.class).setup().get();
        String link = AppConstants.INSTANCE.getBASE_URL() + "merchant/rb?__stm_source=smartech";

        // setPackage limits delivery to receivers in the app's own package.
        app.sendBroadcast(new Intent("com.pritanor.android.SMT_DEEPLINK")
                .setPackage(app.getPackageName())
                .putExtra("smtDeeplink", link)
                .putExtra("smtDeeplinkSource", "PushNotification")
                .putExtra("smtCustomPayload", "{\"type\":\"category\",\"category_id\":\"42\"}"));
        // Robolectric delivers broadcasts on the main looper, so idling it runs the receiver and
        // what it posts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(link, NetCoreEvents.INSTANCE.getDeepLinkEvent().getValue());
        assertEquals("{\"type\":\"category\",\"category_id\":\"42\"}", NetCoreEvents.INSTANCE.getCustomPayload().getValue());
        assertEquals(link, shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
