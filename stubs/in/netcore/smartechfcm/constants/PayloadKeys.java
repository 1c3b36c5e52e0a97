// Stands in for in.netcore.smartechfcm.constants.PayloadKeys of the Netcore Smartech FCM SDK (not
// served by any registry): the keys of event and push payloads.
package in.netcore.smartechfcm.constants;

public final class PayloadKeys {
    /** An event's attributes inside the event's JSON. */
    public static final String ATTRIBUTES = "payload";
    /** The gateway ({@link GatewaySource} value) inside a notification's "data". */
    public static final String GATEWAY_SOURCE = "gwSource";
    public static final String DATA = "data";
    public static final String TRID = "trid";
    public static final String DEEPLINK = "deeplink";
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String CUSTOM_PAYLOAD = "customPayload";
    public static final String PUSH_SOURCE = "pushSource";

    private PayloadKeys() {
    }
}
