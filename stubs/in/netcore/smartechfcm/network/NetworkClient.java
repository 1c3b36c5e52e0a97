// Stands in for in.netcore.smartechfcm.network.NetworkClient of the Netcore Smartech FCM SDK (not
// served by any registry). No Netcore server is reachable from this app: every request handed over
// is kept in an outbox (in memory) and answered with response code -1 (not delivered), so the
// callers keep their queued rows for a later try.
package in.netcore.smartechfcm.network;

import android.content.Context;

import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.utils.NetworkResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NetworkClient {

    public static final int NOT_DELIVERED = -1;

    /** A request as it was handed over. */
    public static final class Request {
        public final HttpMethod method;
        public final String url;
        public final String body;
        public final long time;

        Request(HttpMethod method, String url, String body) {
            this.method = method;
            this.url = url;
            this.body = body;
            this.time = System.currentTimeMillis();
        }
    }

    private static final List<Request> outbox = new ArrayList<>();

    private NetworkClient() {
    }

    public static NetworkResponse sendRequest(Context context, String url, String data) {
        return send(HttpMethod.POST, url, data);
    }

    public static NetworkResponse sendPushAmpRequest(String data) {
        return send(HttpMethod.POST, "pushamp", data);
    }

    public static NetworkResponse send(HttpMethod method, String url, String body) {
        synchronized (outbox) {
            outbox.add(new Request(method, url, body));
        }
        NCLogger.d("NetworkClient", "Not delivered (no server): " + method + " " + url);
        return new NetworkResponse(NOT_DELIVERED, "");
    }

    public static List<Request> getOutbox() {
        synchronized (outbox) {
            return Collections.unmodifiableList(new ArrayList<>(outbox));
        }
    }
}
