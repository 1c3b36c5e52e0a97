/*
 * Sends a push-amp poll built from stored SDK preferences and passes the response body to
 * PushAmpProcessor. The processed result's flags then tell WorkScheduler whether to cancel or
 * reschedule the periodic push-amp work. The stored last transaction time is sent as "lts", and it
 * is overwritten with the current time in seconds only when the whole cycle completes, so each
 * poll reports when the previous successful one ended.
 */
package in.netcore.smartechfcm.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.network.NetworkClient;
import in.netcore.smartechfcm.preferences.SdkPreferences;
import in.netcore.smartechfcm.pushamp.PushAmpProcessor;
import in.netcore.smartechfcm.pushamp.PushAmpResponse;
import in.netcore.smartechfcm.utils.NetworkResponse;
import in.netcore.smartechfcm.utils.RequestDataBuilder;
import in.netcore.smartechfcm.utils.SdkUtils;
import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.workmanager.WorkScheduler;

import java.util.HashMap;

public class SlavePushAmpWorker extends Worker {

    public static final String TAG = SlavePushAmpWorker.class.getSimpleName();

    public SlavePushAmpWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    @NonNull
    @Override
    public Result doWork() {

        try {


            SdkPreferences prefs = SdkPreferences.getInstance(getApplicationContext());


            String appId = prefs.getAppId();

            String guid = prefs.getGuid();
            // Stored in seconds by the write after processing (e.g. 1,234,567 ms is stored as
            // 1234) and sent as that number's decimal string.
            long lts = prefs.getLastTransactionTime();

            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("appid", appId);
            hashMap.put("guid", guid);
            hashMap.put("lts", String.valueOf(lts));
            hashMap.put("type", "android");
            hashMap.put("sdkversion", "2.2.27");


            String reqData = RequestDataBuilder.build(hashMap);


            NetworkResponse networkResponse = NetworkClient.sendPushAmpRequest(reqData);
            // Blocks this background worker thread for 20 seconds after the request returns and
            // before its body is processed.
            Thread.sleep(20000);
            PushAmpResponse inAppMessagePushAmpResponse = PushAmpProcessor.process(getApplicationContext(), networkResponse.body);

            // Disabled wins over reschedule: when enabled is false the work is cancelled whatever
            // reschedule says, and when enabled is true but reschedule is false the schedule is
            // left as it is.
            if (!inAppMessagePushAmpResponse.enabled) {
                WorkScheduler.cancelPushAmpWork(getApplicationContext());
            } else if (inAppMessagePushAmpResponse.reschedule) {
                WorkScheduler.schedulePushAmpWork(getApplicationContext());
            }

            // Saving last transaction success time in local storage
            SdkPreferences.getInstance(getApplicationContext()).setLastTransactionTime(SdkUtils.currentTimeMillis() / 1000);

            return Result.success();
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, ends the work as failure without
            // updating the last transaction time, so the next poll resends the older "lts".
            NCLogger.e(TAG,SdkUtils.getStackTrace(e));
            return Result.failure();
        }

    }
}
