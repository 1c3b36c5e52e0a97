package com.valririx.androida.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.format.DateUtils;

import com.valririx.androida.data.remote.request.data.CategoriesMenuData;
import com.valririx.androida.service.ValririxSchedulingService;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.standin.Browser;
import com.valririx.standin.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The oldest version's category menu alarm: set, it goes off every 12 hours and starts the
 * scheduling service, which loads the category menu from the shop's fast API and keeps it; after a
 * restart of the device the boot receiver sets it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ValririxAlarmReceiverTest {

    @Test
    public void theAlarmStartsTheServiceThatKeepsTheCategoryMenuAndARestartSetsItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull("the stand-in server answers the menu", TestServer.SERVER);
        CategoriesMenuData.setCategoryMenu(app, "", 0);
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        new ValririxAlarmReceiver().scheduleAlarm(app, 1);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(12 * DateUtils.HOUR_IN_MILLIS, alarm.getIntervalMs());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, ValririxBootReceiver.class)));

        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ValririxSchedulingService.class.getName(), started.getComponent().getClassName());
        // the service runs on its own thread and holds the alarm's wake lock until the menu is kept
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        Robolectric.buildIntentService(ValririxSchedulingService.class, started).create().get().onStartCommand(started, 0, 1);
        Browser.await("the wake lock is held", () -> !wakeLock.isHeld());
        assertTrue(UserPreferences.getInstance(app).getCategoryMenuTime() > 0);

        alarmManager.cancel(alarm.operation);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }
}
