/*
 * Follows a product push from broadcast to screen. The ordered broadcast makes the app schedule a
 * job for GcmIntentService, the test runs that service's work on the same message, and the service
 * stores the product in UserPreferences. The landing activity then opens with the message's
 * extras, shows the product page and reports the push as opened, by its sid, to the server. The
 * product page is kept statically, so it is cleared after each test.
 */
package com.valririx.androida.zenvoto;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.productdetail.ProductDetailFragment;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A Zenvoto push of a product, through GCM: the app preloads the product, and opening the push shows its page. */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @After
    public void dropTheSharedPage() {
        // the app keeps one product page for all product links
        ProductDetailFragment.clearProductDetailInstance();
    }

    @Test
    public void aProductPushIsPreloadedAndOpeningItShowsTheProduct() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The u extra carries the JSON payload; its product_id 1003 and sid push-77 are what the
        // later checks look for.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("u", "{\"sid\":\"push-77\",\"is_push\":\"true\",\"type\":\"product\",\"product_id\":\"1003\"}");
        // GCM delivers the message to the app's receiver as an ordered broadcast
        app.sendOrderedBroadcast(message, null);
        // Runs the broadcast's receiver. Robolectric's job scheduler only records the job, so the
        // test runs the service's work itself below.
        ShadowLooper.idleMainLooper();
        // getPendingJob returns null when no job has this id, and the next line would then throw
        // instead of failing the assertion.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(GcmIntentService.SERVICE_JOB_ID);
        assertEquals(GcmIntentService.class.getName(), job.getService().getClassName());

        // the job runs the service on the message
        Robolectric.setupService(GcmIntentService.class).onHandleWork(message);
        UserPreferences preferences = UserPreferences.getInstance(app);
        Browser.await("product not preloaded", () -> preferences.getProductDetailFromPushNotification("1003") != null);
        assertEquals("Hot 30i smartphone", preferences.getProductDetailFromPushNotification("1003").getName());

        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class, new Intent(app, LandingScreenActivity.class)
                .putExtras(message)).setup().get();
        Browser.await("no product page", () -> landing.getCurrentFragment() instanceof ProductDetailFragment);
        // The open report reaches the server asynchronously, so the test polls the server's list
        // of opened messages for sid push-77.
        Browser.await("opening not reported", () -> SERVER.notifications().openedMessages().stream().anyMatch(opened -> opened.get("sid").equals("push-77")));
    }
}
