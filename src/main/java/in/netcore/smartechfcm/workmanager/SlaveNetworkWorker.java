/*
 * Sends one queued SDK request identified by a NotificationStore row. On HTTP 200 it applies
 * type-specific updates to SdkPreferences and then deletes the row. The request type from the
 * input data decides where the payload comes from: register, Xiaomi register, update and exception
 * types send the data carried in the work input, while all other types read it from the stored
 * row. Rows with status "0" are skipped, and failures, exceptions and stops set the row's status
 * back to 0 so a later pass can send it again.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.db.NotificationStore;
import in.netcore.smartechfcm.model.NotificationEventType;
import in.netcore.smartechfcm.network.NetworkClient;
import in.netcore.smartechfcm.preferences.SdkPreferences;
import in.netcore.smartechfcm.utils.NetworkResponse;
import in.netcore.smartechfcm.utils.SdkUtils;
import in.netcore.smartechfcm.logger.NCLogger;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class SlaveNetworkWorker extends Worker {

    private static final String TAG = SlaveNetworkWorker.class.getSimpleName();

    private NotificationStore dbHelper = null;
    /**
     * Boxed id of the row being sent, where -1 means none; it is reset to -1 after the row is
     * deleted so onStopped does not touch a removed row.
     */
    private Long pendingRowId = -1l;

    public SlaveNetworkWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String dataToSend = "";
        Context ctx = null;

        try {


            ctx = this.getApplicationContext();
            String uRL = this.getInputData().getString("workmanager_task_url");
            String data = this.getInputData().getString("workmanager_task_data");
            pendingRowId = this.getInputData().getLong("workmanager_task_db_row_id", -1);
            // Defaults to -1 when no type was supplied.
            int type = this.getInputData().getInt("workmanager_task_type", -1);
            dbHelper = NotificationStore.getInstance(ctx);

            String status = dbHelper.getStatus(pendingRowId);

            // A stored status of "0" ends the work as success without sending anything.
            if (status.equalsIgnoreCase("0"))
                return ListenableWorker.Result.success();


            dataToSend = dbHelper.getRequestData(pendingRowId);

            if (NotificationEventType.REGISTER.getValue() == type
                    || NotificationEventType.REGISTER_XIAOMI.getValue() == type || NotificationEventType.UPDATE.getValue() == type || NotificationEventType.EXCEPTION.getValue() == type) {


                // These types send the payload carried in the work input, not the stored row, so
                // an empty stored row does not stop them.
                dataToSend = appendWorkerInfo(data, pendingRowId, type);
            } else {
                dataToSend = appendWorkerInfo(dataToSend, pendingRowId, type);


                // Only the stored-row path treats an empty payload as nothing to send.
                if (dataToSend.isEmpty()) {
                    return ListenableWorker.Result.success();
                }
            }

            NetworkResponse response = NetworkClient.sendRequest(ctx, uRL, dataToSend);


            if (response.responseCode == HttpURLConnection.HTTP_OK) {
                // A register response carries panelStatus and bar, which default to 1 and 0 when
                // missing; the pending-register flag is also cleared.
                if (type == NotificationEventType.REGISTER.getValue()) {

                    JSONObject mainJsonResponse = new JSONObject(response.body);
                    int imagePush = mainJsonResponse.optInt("panelStatus", 1);
                    int bar = mainJsonResponse.optInt("bar", 0);
                    // Saving register response settings in Sdk preference
                    SdkPreferences.getInstance(getApplicationContext()).setPanelStatus(imagePush);
                    SdkPreferences.getInstance(getApplicationContext()).setRegisterPending(0);
                    SdkPreferences.getInstance(getApplicationContext()).setBar(bar);
                }
                if (type == NotificationEventType.REGISTER_XIAOMI.getValue()) {
                    SdkPreferences.getInstance(getApplicationContext()).setXiaomiRegisterPending(0);
                }

                if (type == NotificationEventType.PROFILE_PUSH.getValue()) {
                    SdkPreferences.getInstance(getApplicationContext()).setProfilePushPending(false);
                }

                // Example: if deleting row 17 returns a count above 0, pendingRowId becomes -1; if
                // nothing is deleted, the id stays and a later stop resets row 17 to status 0.
                if (dbHelper.deleteRow(pendingRowId) > 0) {
                    pendingRowId = -1l;
                }

                return ListenableWorker.Result.success();
            } else {
                NCLogger.w(TAG,"Netcore: Request fail with response " + response.responseCode);
                // The row is released to status 0 and the work ends as failure, which WorkManager
                // does not retry itself.
                resetRowStatus(pendingRowId);
                return ListenableWorker.Result.failure();
            }


        } catch (Exception e) {
            NCLogger.e(TAG,SdkUtils.getStackTrace(e));
            resetRowStatus(pendingRowId);
            return ListenableWorker.Result.failure();
        }
    }

    @Override
    public void onStopped() {
        // Called when WorkManager stops the work early; the catch keeps a failed status reset from
        // escaping this callback.
        super.onStopped();

        try {
            resetRowStatus(pendingRowId);
        } catch (Exception e) {
            NCLogger.e(TAG,SdkUtils.getStackTrace(e));
        }
    }

    private void resetRowStatus(long taskId) {
        // Ids of 0 or below are skipped, so the -1 default writes nothing.
        if (taskId > 0) {
            dbHelper.updateStatus(String.valueOf(taskId), 0);
        }
    }

    private String appendWorkerInfo(String jsonString, long pendingRowId, int type) {
        // Only type codes 6 and 9 get the worker tag, with "worker" set to "Network-->" plus the
        // row id, e.g. "Network-->17". If the string is not valid JSON, the error is logged and
        // the input is returned unchanged.
        if (type == 6 || type == 9) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                jsonObject.put("worker", "Network-->" + pendingRowId);
                jsonString = jsonObject.toString();
            } catch (Exception e) {
                NCLogger.e(TAG,SdkUtils.getStackTrace(e));
            }
        }

        return jsonString;
    }
}
