// Stands in for in.netcore.smartechfcm.model.NetworkRequest of the Netcore Smartech FCM SDK (not
// served by any registry): one queued request row (status 0 = waiting, 1 = being sent).
package in.netcore.smartechfcm.model;

public class NetworkRequest {
    public final long rowId;
    public final String url;
    public final String data;
    public final int type;
    public int status;

    public NetworkRequest(long rowId, String url, String data, int type, int status) {
        this.rowId = rowId;
        this.url = url;
        this.data = data;
        this.type = type;
        this.status = status;
    }
}
