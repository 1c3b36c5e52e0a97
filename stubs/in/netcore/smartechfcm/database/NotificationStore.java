// Stands in for in.netcore.smartechfcm.database.NotificationStore of the Netcore Smartech FCM SDK
// (not served by any registry): the notifications received, kept in memory with their status
// ("unread", "read", "delete") and the user identity they arrived for.
package in.netcore.smartechfcm.database;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotificationStore {

    private static final class Entry {
        final JSONObject notification;
        String status = "unread";
        String identity;

        Entry(JSONObject notification, String identity) {
            this.notification = notification;
            this.identity = identity;
        }
    }

    private static NotificationStore instance;

    private final Map<String, Entry> notifications = new LinkedHashMap<>();

    private NotificationStore() {
    }

    public static synchronized NotificationStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationStore();
        }
        return instance;
    }

    /** Keeps a received notification as unread; a trid already kept is not added again. */
    public synchronized boolean addNotification(String trid, JSONObject notification, String identity) {
        if (trid == null || trid.isEmpty() || notifications.containsKey(trid)) {
            return false;
        }
        notifications.put(trid, new Entry(notification, identity));
        return true;
    }

    /** The notification's status, or "" when it is not kept. */
    public synchronized String getStatus(String trid) {
        Entry entry = notifications.get(trid);
        return entry == null ? "" : entry.status;
    }

    public synchronized void updateStatus(List<String> trids, String status) {
        if (trids == null) {
            return;
        }
        for (String trid : trids) {
            Entry entry = notifications.get(trid);
            if (entry != null) {
                entry.status = status;
            }
        }
    }

    /** The notification as received (JSON text), "{}" when it is not kept. */
    public synchronized String getNotification(String trid) {
        Entry entry = notifications.get(trid);
        return entry == null ? "{}" : entry.notification.toString();
    }

    /** Up to {@code size} notifications not deleted, newest first, each with its "status". */
    public synchronized JSONArray getNotifications(Context context, int size) {
        List<String> trids = new ArrayList<>(notifications.keySet());
        JSONArray result = new JSONArray();
        for (int i = trids.size() - 1; i >= 0 && result.length() < size; i--) {
            Entry entry = notifications.get(trids.get(i));
            if ("delete".equals(entry.status)) {
                continue;
            }
            try {
                JSONObject copy = new JSONObject(entry.notification.toString());
                copy.put("status", entry.status);
                result.put(copy);
            } catch (Exception ignored) {
                // a kept notification is valid JSON
            }
        }
        return result;
    }

    public synchronized int getCount(Context context, String status) {
        int count = 0;
        for (Entry entry : notifications.values()) {
            if (entry.status.equals(status)) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getLimitedCount(Context context, String status, int limit) {
        return Math.min(getCount(context, status), limit);
    }

    /** Gives the identity to the notifications that arrived while no user was known. */
    public synchronized void updateIdentity(String identity) {
        for (Entry entry : notifications.values()) {
            if (entry.identity == null || entry.identity.isEmpty()) {
                entry.identity = identity;
            }
        }
    }
}
