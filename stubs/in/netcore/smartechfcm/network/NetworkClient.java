// Stands in for in.netcore.smartechfcm.network.NetworkClient of the Netcore Smartech FCM SDK (not
// served by any registry). No Netcore server is reachable from this app: every request handed over
// is answered with response code -1 (not delivered), so the callers keep their queued rows for a
// later try.
package in.netcore.smartechfcm.network;

import android.content.Context;

import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.utils.NetworkResponse;

public final class NetworkClient {

    public static final int NOT_DELIVERED = -1;

    private NetworkClient() {
    }

    public static NetworkResponse sendRequest(Context context, String url, String data) {
        return send(HttpMethod.POST, url, data);
    }

    public static NetworkResponse sendPushAmpRequest(String data) {
        return send(HttpMethod.POST, "pushamp", data);
    }

    public static NetworkResponse send(HttpMethod method, String url, String body) {
        // Sends nothing, unlike the SDK itself, which posts the body to its server.
        NCLogger.d("NetworkClient", "Not delivered (no server): " + method + " " + url);
        return new NetworkResponse(NOT_DELIVERED, "");
    }
}
