// Stands in for in.netcore.smartechfcm.db.NotificationStore of the Netcore Smartech FCM SDK (not
// served by any registry): the SDK's queue of requests waiting to be sent, kept in memory. A row has
// a status: 0 = waiting, 1 = being sent.
package in.netcore.smartechfcm.db;

import android.content.Context;

import in.netcore.smartechfcm.model.NetworkRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class NotificationStore {

    private static NotificationStore instance;

    private final Map<Long, NetworkRequest> rows = new LinkedHashMap<>();
    private long nextRowId = 1;

    private NotificationStore() {
    }

    public static synchronized NotificationStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationStore();
        }
        return instance;
    }

    /** Queues a request; returns its row id. */
    public synchronized long addRequest(String url, String data, int type, int status) {
        long rowId = nextRowId++;
        rows.put(rowId, new NetworkRequest(rowId, url, data, type, status));
        return rowId;
    }

    /** The body of the queued request, or "" when there is no such row. */
    public synchronized String getRequestData(long rowId) {
        NetworkRequest row = rows.get(rowId);
        return row == null || row.data == null ? "" : row.data;
    }

    /** The row's status as text; "0" when the row is gone (nothing is being sent for it). */
    public synchronized String getStatus(long rowId) {
        NetworkRequest row = rows.get(rowId);
        return row == null ? "0" : String.valueOf(row.status);
    }

    public synchronized void updateStatus(String rowId, int status) {
        try {
            NetworkRequest row = rows.get(Long.parseLong(rowId));
            if (row != null) {
                row.status = status;
            }
        } catch (NumberFormatException ignored) {
            // not a row id
        }
    }

    /** Removes a row; returns the number of rows removed. */
    public synchronized int deleteRow(long rowId) {
        return rows.remove(rowId) != null ? 1 : 0;
    }

    public synchronized ArrayList<NetworkRequest> getPendingRequests() {
        return new ArrayList<>(rows.values());
    }
}
