// Stands in for in.netcore.smartechfcm.boxx.network.BoxxHttpRequest of the Netcore Smartech FCM SDK
// (not served by any registry): a Boxx request run on its own thread through the SDK's network
// client; the listener, if any, gets the answer on the main thread.
package in.netcore.smartechfcm.boxx.network;

import android.os.Handler;
import android.os.Looper;

import in.netcore.smartechfcm.boxx.model.SMTBoxxResponse;
import in.netcore.smartechfcm.boxx.model.SMTBoxxResponseListener;
import in.netcore.smartechfcm.network.HttpMethod;
import in.netcore.smartechfcm.network.NetworkClient;
import in.netcore.smartechfcm.utils.NetworkResponse;

import java.net.HttpURLConnection;

public class BoxxHttpRequest extends Thread {

    private final HttpMethod method;
    private final String url;
    private final String body;
    private final SMTBoxxResponseListener listener;

    public BoxxHttpRequest(HttpMethod method, String url, String body, SMTBoxxResponseListener listener) {
        super("BoxxHttpRequest");
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public void run() {
        NetworkResponse response = NetworkClient.send(method, url, body);
        if (listener == null) {
            return;
        }
        String message = response.responseCode == HttpURLConnection.HTTP_OK ? "OK"
                : response.responseCode == NetworkClient.NOT_DELIVERED ? "Not delivered: no Boxx server reachable"
                : "HTTP " + response.responseCode;
        final SMTBoxxResponse answer = new SMTBoxxResponse(response.responseCode, message, response.body);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(answer);
            }
        });
    }
}
