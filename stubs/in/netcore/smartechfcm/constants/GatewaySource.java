// Stands in for in.netcore.smartechfcm.constants.GatewaySource of the Netcore Smartech FCM SDK
// (not served by any registry): the push gateway a token or a notification belongs to.
package in.netcore.smartechfcm.constants;

public enum GatewaySource {
    GW_SOURCE_FCM(1),
    GW_SOURCE_XIAOMI(2);

    private final int value;

    GatewaySource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The gateway with this value; FCM for a value no gateway has. */
    public static GatewaySource fromValue(int value) {
        for (GatewaySource source : values()) {
            if (source.value == value) {
                return source;
            }
        }
        return GW_SOURCE_FCM;
    }
}
