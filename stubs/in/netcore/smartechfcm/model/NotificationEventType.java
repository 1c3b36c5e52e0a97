// Stands in for in.netcore.smartechfcm.model.NotificationEventType of the Netcore Smartech FCM SDK
// (not served by any registry): the kinds of request the SDK queues for its network workers.
package in.netcore.smartechfcm.model;

public enum NotificationEventType {
    REGISTER(1),
    REGISTER_XIAOMI(2),
    UPDATE(3),
    EXCEPTION(4),
    PROFILE_PUSH(5),
    EVENT(6),
    NOTIFICATION_EVENT(9);

    private final int value;

    NotificationEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
