package com.valririx.androida.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.legacy.content.WakefulBroadcastReceiver;
import android.text.format.DateUtils;

import com.valririx.androida.service.ValririxSchedulingService;

import com.valririx.androida.utils.TimeUtils;

public class ValririxAlarmReceiver extends WakefulBroadcastReceiver {


    // Needed to schedule a repeating task
    private AlarmManager alarmManager;

    // Broadcast fired by the alarm back to this receiver
    private PendingIntent pendingIntent;

    public ValririxAlarmReceiver() {

    }

    // Triggered by the Alarm periodically (starts the service to run task)
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, ValririxSchedulingService.class);
        // Only data_type is forwarded to the service.
        service.putExtra("data_type", intent.getExtras().getInt("data_type"));
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, service);
    }

    // Sets an alarm - note this alarm will be lost if the phone is turned off and on again
    public void scheduleAlarm(Context context, int dataType) {
        // The first trigger is the current time, so it fires soon after scheduling. After that it
        // repeats every 43,200,000 ms (12 h), and the system may shift each delivery.
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ValririxAlarmReceiver.class);
        intent.putExtra("data_type", dataType);
        // The fixed request code and FLAG_UPDATE_CURRENT mean a second call reuses this
        // PendingIntent with the new data_type, and the new alarm replaces the earlier one instead
        // of adding another.
        this.pendingIntent = PendingIntent.getBroadcast(context, 19230, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Repeat roughly every 12 hours, waking the device
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, TimeUtils.getCurrentDateTime().getMillis(),
               DateUtils.HOUR_IN_MILLIS * 12, pendingIntent);


        // Enable {@code ValririxBootReceiver} to automatically restart the alarm when the
        // device is rebooted.
        ComponentName receiver = new ComponentName(context, ValririxBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP lets the component state change without killing the app process.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
