/*
 * Push notifications are posted from the given context, each under an id taken from the clock and
 * with a PendingIntent for the caller's intent, using a sound from the app's raw resources. On
 * Android O and up the channel is created before every post; the system ignores creating a channel
 * that already exists, so its sound and importance are fixed by the first creation.
 * isAppIsInBackground is a separate static check on the running processes.
 */
package com.valririx.androida.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valririx.androida.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Posts the app's push notifications and tells whether the app is in the background.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    /**
     * On O and up, sound and importance are bound to this id once the channel exists, so changing
     * them takes a new id.
     */
    private static final String CHANNEL_ID = "valririx_push";

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Posts a notification that opens the given intent, with the app's notification sound.
     *
     * @param timeStamp "yyyy-MM-dd HH:mm:ss", or empty for now
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        // A null or empty message posts nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Uri alarmSound = getNotificationSoundUri();
        // Masking the clock to its low 28 bits keeps the id a non-negative int. The same value is
        // the PendingIntent request code, so with FLAG_UPDATE_CURRENT each post keeps its own
        // intent extras. Two posts in the same millisecond share an id, and the second replaces
        // the first.
        int notificationId = (int) (System.currentTimeMillis() & 0x0fffffffL);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from API 23; newer Android versions require each
            // PendingIntent to state whether it is mutable.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, notificationId, intent, flags);

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH lets the notification pop up on O and up; setPriority in the builder
            // does the same on older versions.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.push_notification), NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(alarmSound, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            notificationManager.createNotificationChannel(channel);
        }

        // setSound and setPriority only matter before O; from O on, the channel's settings decide.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(resultPendingIntent);
        notificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Plays the app's notification sound.
     */
    public void playNotificationSound() {
        // Any exception from getting or playing the ringtone is logged and swallowed, so a missing
        // sound does not reach the caller.
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, getNotificationSoundUri());
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot play the notification sound: " + e.getMessage());
        }
    }

    /**
     * True unless one of the app's processes is in the foreground (before API 21: unless the app's
     * activity is on top of the running task).
     */
    public static boolean isAppIsInBackground(Context context) {
        // The result starts true and only a match clears it, so a null process list counts as
        // background.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // KITKAT_WATCH is API 20, so this branch covers API 21 and up, where getRunningTasks no
        // longer reports other apps' tasks.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    // A foreground process counts when any of its package names is this app's. The
                    // loop continues after a match but never sets the flag back to true.
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && processInfo.pkgList != null) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
            }
        } else {
            // Only the top task is asked for; an empty list leaves the result as background.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (!taskInfo.isEmpty()) {
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo != null && componentInfo.getPackageName().equals(context.getPackageName())) {
                    isInBackground = false;
                }
            }
        }
        return isInBackground;
    }

    private Uri getNotificationSoundUri() {
        // The android.resource scheme addresses the raw sound by the package name and the
        // resource's numeric id.
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName()
                + "/" + R.raw.notification);
    }

    private static long getTimeMilliSec(String timeStamp) {
        if (!TextUtils.isEmpty(timeStamp)) {
            try {
                // The stamp is parsed with Locale.US in the device's time zone. Text in the wrong
                // format is logged and falls back to the current time, the same as an empty stamp.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timeStamp).getTime();
            } catch (ParseException e) {
                Log.e(TAG, "Bad time stamp: " + timeStamp);
            }
        }
        return System.currentTimeMillis();
    }
}
