// Stands in for in.netcore.smartechfcm.workmanager.WorkScheduler of the Netcore Smartech FCM SDK (not
// served by any registry): puts the SDK's workers on WorkManager - the periodic and one-off sync of
// the request queue (SlaveDBSyncWorker), the send of a queued request (SlaveNetworkWorker) and the
// push-amp fetch (SlavePushAmpWorker). Without an initialised WorkManager the work is logged as not
// scheduled; the queued rows stay for the next sync.
package in.netcore.smartechfcm.workmanager;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.worker.SlavePushAmpWorker;

import java.util.concurrent.TimeUnit;

public final class WorkScheduler {

    private static final String TAG = WorkScheduler.class.getSimpleName();

    static final String PERIODIC_SYNC_WORK = "netcore_periodic_sync";
    static final String SYNC_WORK = "netcore_sync";
    static final String PUSH_AMP_WORK = "netcore_push_amp";
    static final long PERIODIC_SYNC_MINUTES = 15;
    static final long PUSH_AMP_INTERVAL_MINUTES = 15;

    private WorkScheduler() {
    }

    private static Constraints connected() {
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }

    /** The periodic sync of the request queue, and the push-amp fetch. */
    public static void schedulePeriodicWork(Context context) {
        try {
            PeriodicWorkRequest sync = new PeriodicWorkRequest.Builder(SlaveDBSyncWorker.class, PERIODIC_SYNC_MINUTES, TimeUnit.MINUTES)
                    .setConstraints(connected()).build();
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(PERIODIC_SYNC_WORK, ExistingPeriodicWorkPolicy.KEEP, sync);
        } catch (Exception e) {
            NCLogger.w(TAG, "Periodic sync not scheduled: " + e.getMessage());
        }
        enqueuePushAmp(context, ExistingWorkPolicy.KEEP);
    }

    /** One sync of the request queue now (kept if one is already waiting). */
    public static void scheduleSync(Context context) {
        try {
            OneTimeWorkRequest sync = new OneTimeWorkRequest.Builder(SlaveDBSyncWorker.class)
                    .setConstraints(connected()).build();
            WorkManager.getInstance(context).enqueueUniqueWork(SYNC_WORK, ExistingWorkPolicy.KEEP, sync);
        } catch (Exception e) {
            NCLogger.w(TAG, "Sync not scheduled: " + e.getMessage());
        }
    }

    /** Sends one queued request (row {@code rowId}, of the given request type). */
    public static void scheduleNetworkRequest(Context context, String url, String data, long rowId, int type) {
        try {
            Data input = new Data.Builder()
                    .putString("workmanager_task_url", url)
                    .putString("workmanager_task_data", data)
                    .putLong("workmanager_task_db_row_id", rowId)
                    .putInt("workmanager_task_type", type)
                    .build();
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SlaveNetworkWorker.class)
                    .setInputData(input).setConstraints(connected()).build();
            WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(rowId), ExistingWorkPolicy.KEEP, request);
        } catch (Exception e) {
            NCLogger.w(TAG, "Request " + rowId + " not scheduled: " + e.getMessage());
        }
    }

    /** The next push-amp fetch, one interval after the current one ends. */
    public static void schedulePushAmpWork(Context context) {
        enqueuePushAmp(context, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }

    private static void enqueuePushAmp(Context context, ExistingWorkPolicy policy) {
        try {
            OneTimeWorkRequest pushAmp = new OneTimeWorkRequest.Builder(SlavePushAmpWorker.class)
                    .setInitialDelay(PUSH_AMP_INTERVAL_MINUTES, TimeUnit.MINUTES)
                    .setConstraints(connected()).build();
            WorkManager.getInstance(context).enqueueUniqueWork(PUSH_AMP_WORK, policy, pushAmp);
        } catch (Exception e) {
            NCLogger.w(TAG, "Push amp not scheduled: " + e.getMessage());
        }
    }

    public static void cancelPushAmpWork(Context context) {
        try {
            WorkManager.getInstance(context).cancelUniqueWork(PUSH_AMP_WORK);
        } catch (Exception e) {
            NCLogger.w(TAG, "Push amp not cancelled: " + e.getMessage());
        }
    }
}
