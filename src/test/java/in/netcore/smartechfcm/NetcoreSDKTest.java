/*
 * Sends one push payload through NetcoreSDK under Robolectric. initialize runs before
 * handleNotification. The posted notification is read back from the shadow NotificationManager,
 * and its content intent is fired to see which activity start it causes.
 */
package in.netcore.smartechfcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.valririx.androida.utils.AppConstants;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A push of the old Netcore SDK: the SDK shows its notification, and a tap opens the push's link. */
@RunWith(RobolectricTestRunner.class)
public class NetcoreSDKTest {

    @Test
    public void aPushIsShownAndItsTapOpensItsLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The last assertion compares the opened intent's data with this exact string, so the
        // payload's deeplink must be built from it unchanged.
        String link = AppConstants.INSTANCE.getBASE_URL() + "deals";
        // what the SDK keeps of the app when the app comes to the foreground
        NetcoreSDK.initialize(app);
        // The map's single "data" entry is a JSON string with trid, title, message and deeplink;
        // the test needs handleNotification to return true for it.
        assertTrue(NetcoreSDK.handleNotification(app, Map.of("data",
                "{\"trid\":\"trid-9\",\"title\":\"Flash sale\",\"message\":\"Phones from N45,000\",\"deeplink\":\"" + link + "\"}")));

        // get(0) throws if the SDK posted no notification, so a missing notification fails here
        // before the title checks.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Flash sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Phones from N45,000", shown.extras.getString(Notification.EXTRA_TEXT));
        shown.contentIntent.send();
        // Idling the main looper runs whatever sending the pending intent queued, so the activity
        // start is recorded before it is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity gives null when nothing was started, so a tap that opens nothing
        // fails on the next line.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }
}
