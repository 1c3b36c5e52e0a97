// Stands in for in.netcore.smartechfcm.network.HttpMethod of the Netcore Smartech FCM SDK (not
// served by any registry).
package in.netcore.smartechfcm.network;

public enum HttpMethod {
    GET,
    POST
}
