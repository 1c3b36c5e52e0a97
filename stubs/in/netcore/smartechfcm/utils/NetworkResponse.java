// Stands in for in.netcore.smartechfcm.utils.NetworkResponse of the Netcore Smartech FCM SDK (not
// served by any registry): a request's HTTP status code (-1 when it reached no server) and body.
package in.netcore.smartechfcm.utils;

public class NetworkResponse {
    public final int responseCode;
    public final String body;

    public NetworkResponse(int responseCode, String body) {
        this.responseCode = responseCode;
        this.body = body;
    }
}
