// Stands in for in.netcore.smartechfcm.constants.NotificationEventType of the Netcore Smartech FCM
// SDK (not served by any registry): the events a push notification goes through, with the event ids
// they are tracked under.
package in.netcore.smartechfcm.constants;

public enum NotificationEventType {
    NOTIFICATION_DELIVERED(13),
    NOTIFICATION_OPEN(14);

    private final int value;

    NotificationEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
