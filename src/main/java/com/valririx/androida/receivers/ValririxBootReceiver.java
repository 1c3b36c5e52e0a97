package com.valririx.androida.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the category menu's alarm again after the device restarts (alarms do not survive it);
 * enabled once the alarm was first set.
 */
public class ValririxBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot broadcast sets the alarm, and any other action sent here is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new ValririxAlarmReceiver().scheduleAlarm(context, 1);
        }
    }
}
