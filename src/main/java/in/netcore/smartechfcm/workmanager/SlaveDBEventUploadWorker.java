/*
 * Uploads one queued request row from NotificationStore to the URL given in the work input, and
 * deletes the row once the server answers HTTP 200. While the upload runs the row's status is 1. A
 * non-200 answer, an exception or a stop sets it back to 0, and SlaveDBSyncWorker uses this status
 * to tell in-flight rows from rows it may enqueue again.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.db.NotificationStore;
import in.netcore.smartechfcm.network.NetworkClient;
import in.netcore.smartechfcm.utils.NetworkResponse;
import in.netcore.smartechfcm.utils.SdkUtils;
import in.netcore.smartechfcm.logger.NCLogger;

import java.net.HttpURLConnection;

public class SlaveDBEventUploadWorker extends Worker {

    public static final String TAG = SlaveDBEventUploadWorker.class.getSimpleName();
    private NotificationStore dbHelper;
    /**
     * Row being uploaded, where -1 means none; it goes back to -1 after a successful delete so a
     * later stop does not reset a row that is gone.
     */
    private long pendingRowId = -1;

    public SlaveDBEventUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        String dataToSend = "";
        Context ctx = null;

        try {

            ctx = this.getApplicationContext();
            String uRL = this.getInputData().getString("workmanager_task_url");
            pendingRowId = this.getInputData().getLong("workmanager_task_db_row_id", -1);
            dbHelper = NotificationStore.getInstance(ctx);
            dataToSend = dbHelper.getRequestData(pendingRowId);
            // A row with no stored data counts as done, so the work ends as success and is not
            // retried.
            if (dataToSend.isEmpty()) {
                return Result.success();
            } else {
                // Marked as in progress before the request so a concurrent sync pass skips this
                // row.
                dbHelper.updateStatus(String.valueOf(pendingRowId), 1);
                NetworkResponse deliveryResponse = NetworkClient.sendRequest(ctx, uRL, dataToSend);
                if (deliveryResponse.responseCode == HttpURLConnection.HTTP_OK) {
                    if (dbHelper.deleteRow(pendingRowId) > 0) {
                        pendingRowId = -1;
                    }
                    return Result.success();
                } else {
                    // A non-200 answer releases the row to status 0 and ends as failure, which
                    // WorkManager does not retry itself; the next sync pass can enqueue the row
                    // again.
                    resetRowStatus(pendingRowId);
                    return Result.failure();
                }
            }

        } catch (Exception e) {
            resetRowStatus(pendingRowId);
            NCLogger.e(TAG,SdkUtils.getStackTrace(e));
            return Result.failure();
        }

    }

    @Override
    public void onStopped() {
        // WorkManager calls this when the work is stopped early; releasing the row here keeps it
        // from staying at status 1.
        super.onStopped();

        try {
            resetRowStatus(pendingRowId);
        } catch (Exception e) {
            NCLogger.e(TAG,SdkUtils.getStackTrace(e));
        }
    }

    private void resetRowStatus(long taskId) {
        // Ids of 0 or below, including the -1 default, are skipped.
        if (taskId > 0) {
            dbHelper.updateStatus(String.valueOf(taskId), 0);
        }
    }
}
