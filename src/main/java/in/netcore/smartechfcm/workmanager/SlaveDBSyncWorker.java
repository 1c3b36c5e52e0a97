/*
 * Scans NotificationStore for pending request rows and enqueues one SlaveDBEventUploadWorker per
 * eligible row, passing the row's URL and id as input data. Each job is unique work named after
 * the row id and uses KEEP, so a row whose upload is still queued or running is not enqueued a
 * second time.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.db.NotificationStore;
import in.netcore.smartechfcm.model.NetworkRequest;
import in.netcore.smartechfcm.utils.SdkUtils;
import in.netcore.smartechfcm.logger.NCLogger;

import java.util.ArrayList;

public class SlaveDBSyncWorker extends Worker {

    public static final String TAG = SlaveDBSyncWorker.class.getSimpleName();

    public SlaveDBSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        try {
            Context ctx = getApplicationContext();
            ArrayList<NetworkRequest> networkDBModels = NotificationStore.getInstance(ctx).getPendingRequests();
            // Pauses 5 seconds after the rows are read; the list is not reloaded, so rows changed
            // during the pause are handled with their earlier values.
            Thread.sleep(5000);
            for (NetworkRequest dbModel : networkDBModels) {
                // Only rows that are not already being uploaded are scheduled
                if (dbModel.rowId > 0 && dbModel.status != 1) {
                    Data inputData = new Data.Builder()
                            .putString("workmanager_task_url", dbModel.url)
                            .putLong("workmanager_task_db_row_id", dbModel.rowId).build();
                    OneTimeWorkRequest oneTimeWorkRequest;
                    // Rows whose data is blank after trimming stay in the store and are never
                    // enqueued.
                    if (!dbModel.data.trim().isEmpty()) {
                        oneTimeWorkRequest = new OneTimeWorkRequest.Builder(SlaveDBEventUploadWorker.class)
                                .setInputData(inputData).build();
                        // Example: row 42 is enqueued under the name "42"; if work named "42" is
                        // still pending, KEEP discards this new request.
                        WorkManager.getInstance(ctx).enqueueUniqueWork(String.valueOf(dbModel.rowId), ExistingWorkPolicy.KEEP, oneTimeWorkRequest);
                    }
                }
            }
            return Worker.Result.success();
        } catch (Exception e) {
            // An exception on any row stops the loop, so the rows after it wait for the next run.
            NCLogger.e(TAG,SdkUtils.getStackTrace(e));
            return Result.failure();
        }
    }
}
