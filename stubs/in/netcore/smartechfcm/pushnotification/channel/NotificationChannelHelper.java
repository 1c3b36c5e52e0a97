// Stands in for in.netcore.smartechfcm.pushnotification.channel.NotificationChannelHelper of the
// Netcore Smartech FCM SDK (not served by any registry): notification channels and channel groups
// through the system NotificationManager (Android 8.0 and later; nothing to do before).
package in.netcore.smartechfcm.pushnotification.channel;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import in.netcore.smartechfcm.logger.NCLogger;

import java.util.List;

public final class NotificationChannelHelper {

    private static final String TAG = NotificationChannelHelper.class.getSimpleName();

    private NotificationChannelHelper() {
    }

    private static NotificationManager manager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void createChannelGroup(Context context, String groupId, CharSequence groupName) {
        NotificationManager manager = manager(context);
        if (manager != null) {
            manager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, groupName));
        }
    }

    public static void createChannel(Context context, SMTNotificationChannel channel) {
        NotificationManager manager = manager(context);
        if (manager == null || channel == null) {
            return;
        }
        NotificationChannel systemChannel = new NotificationChannel(channel.getChannelId(), channel.getChannelName(), channel.getImportance());
        if (!TextUtils.isEmpty(channel.getChannelDescription())) {
            systemChannel.setDescription(channel.getChannelDescription());
        }
        if (!TextUtils.isEmpty(channel.getChannelGroupId())) {
            systemChannel.setGroup(channel.getChannelGroupId());
        }
        if (!TextUtils.isEmpty(channel.getNotificationSound())) {
            String sound = channel.getNotificationSound();
            int dot = sound.lastIndexOf('.');
            String name = dot > 0 ? sound.substring(0, dot) : sound;
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + name);
            systemChannel.setSound(uri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
        }
        manager.createNotificationChannel(systemChannel);
        NCLogger.d(TAG, "Channel created: " + channel.getChannelId());
    }

    public static void deleteChannelGroup(Context context, String groupId) {
        NotificationManager manager = manager(context);
        if (manager != null) {
            manager.deleteNotificationChannelGroup(groupId);
        }
    }

    public static void deleteChannel(Context context, String channelId) {
        NotificationManager manager = manager(context);
        if (manager != null) {
            manager.deleteNotificationChannel(channelId);
        }
    }

    /** The app's channels; null before Android 8.0. */
    public static List<NotificationChannel> getAllChannels(Context context) {
        NotificationManager manager = manager(context);
        return manager == null ? null : manager.getNotificationChannels();
    }

    /** The app's channel groups; null before Android 8.0. */
    public static List<NotificationChannelGroup> getAllChannelGroups(Context context) {
        NotificationManager manager = manager(context);
        return manager == null ? null : manager.getNotificationChannelGroups();
    }
}
