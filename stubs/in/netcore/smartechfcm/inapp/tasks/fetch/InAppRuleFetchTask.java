// Stands in for in.netcore.smartechfcm.inapp.tasks.fetch.InAppRuleFetchTask of the Netcore Smartech
// FCM SDK (not served by any registry): off the calling thread, asks for the in-app rules (kept when
// an answer comes; with no server the rules held stay), then checks the session event against them.
package in.netcore.smartechfcm.inapp.tasks.fetch;

import android.content.Context;

import in.netcore.smartechfcm.NetcoreSDK;
import in.netcore.smartechfcm.config.SdkPreferences;
import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.network.NetworkClient;
import in.netcore.smartechfcm.tracking.EventRuleMatcher;
import in.netcore.smartechfcm.utils.NetworkResponse;
import in.netcore.smartechfcm.utils.SdkUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InAppRuleFetchTask {

    private static final String TAG = InAppRuleFetchTask.class.getSimpleName();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private final int eventId;

    public InAppRuleFetchTask(Context context, int eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkPreferences prefs = SdkPreferences.getInstance(context);
                    JSONObject request = new JSONObject();
                    request.put("appid", prefs.getAppId());
                    request.put("guid", prefs.getGuid());
                    request.put("identity", prefs.getIdentity());
                    request.put("eventId", eventId);
                    NetworkResponse response = NetworkClient.sendRequest(context, "inapp/rules", request.toString());
                    if (response.responseCode == HttpURLConnection.HTTP_OK && SdkUtils.isValidJson(response.body)) {
                        EventRuleMatcher.setRules(new JSONObject(response.body).optJSONArray("rules"));
                    }
                    NetcoreSDK.checkInAppRules(context, eventId, "", "");
                } catch (Exception e) {
                    NCLogger.e(TAG, SdkUtils.getStackTrace(e));
                }
            }
        });
    }
}
