/*
 * Feeds MyFirebaseMessagingService a push message and a new token under Robolectric, then checks
 * their effects. setUp clears the deep-link LiveData, initialises FirebaseApp and creates the
 * service. The message test builds a RemoteMessage from a Bundle shaped like a delivered push,
 * checks the one notification it posts and its content intent, and then builds MainActivity from
 * that intent to see the link loaded. The token test checks that the token reaches SmartPush and
 * the shared preferences.
 */
package com.valririx.androida.firebase_service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.pritanor.android.smartechpush.SmartPush;
import com.valririx.androida.MainActivity;
import com.valririx.androida.R;
import com.valririx.androida.StartTest;
import com.valririx.androida.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private Application app;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Without this, the MainActivity built at the end could load a link left by another test
        // instead of this one.
        StartTest.forgetTheLastDeepLink();
        app = RuntimeEnvironment.getApplication();
        // FirebaseMessaging.getInstance needs a FirebaseApp to have been initialised first.
        FirebaseApp.initializeApp(app);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @Test
    public void productPushPostsANotificationThatOpensTheDeepLinkInMainActivity() {
        String link = AppConstants.INSTANCE.getBASE_URL() + "product/antiseptic-liquid-165ml-5369124?__stm_source=smartech";
        Bundle extras = new Bundle();
        extras.putString("from", "96048");
        extras.putString("google.message_id", "0:1660900000000000%abc");
        extras.putString("smtSrc", "Smartech");
        extras.putString("trid", "96048-3409-0-0-220819163208-AR");
        // The "data" value is a JSON string holding the title, message, deep link and action
        // buttons; the custom payload is a separate JSON string.
        extras.putString("data", "{\"type\":\"Image\",\"title\":\"Protect Your Family\","
                + "\"message\":\"Antiseptic liquid, today only\",\"deeplink\":\"" + link + "\","
                + "\"actionButton\":[{\"actionDeeplink\":\"" + link + "\",\"actionName\":\"Order Now\"}]}");
        extras.putString("smtCustomPayload", "{\"product_id\":\"5369124\",\"type\":\"product\"}");

        // Called directly with a RemoteMessage built from the Bundle.
        service.onMessageReceived(new RemoteMessage(extras));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted for the message.
        assertEquals(1, posted.size());
        // The intent saved in the notification's PendingIntent, read through its shadow.
        Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        // The product id from the custom payload travels as an extra.
        assertEquals("5369124", opened.getStringExtra("product_id"));
        assertEquals("Protect Your Family", shadowOf(posted.get(0)).getContentTitle().toString());

        MainActivity shop = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // The intent's data URL is what the shop's WebView loads.
        assertEquals(link, shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void newTokenGoesToSmartPushAndTheStoredRegistrationId() {
        String token = FirebaseMessaging.getInstance().getToken().getResult();

        service.onNewToken(token);
        // Runs work the service posted to the main looper before the results are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(token, SmartPush.getInstance(new WeakReference<Context>(app)).getDevicePushToken());
        // Preferences file "ah_firebase", key "regId"; a missing value reads as null and fails the
        // check.
        assertEquals(token, app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
    }
}
