// Stands in for in.netcore.smartechfcm.pushamp.PushAmpResponse of the Netcore Smartech FCM SDK (not
// served by any registry): what a push-amp fetch decided - whether push amp stays on and whether the
// next fetch is to be scheduled - and how many notifications it handed on.
package in.netcore.smartechfcm.pushamp;

public class PushAmpResponse {
    public final boolean enabled;
    public final boolean reschedule;
    public final int notificationCount;

    public PushAmpResponse(boolean enabled, boolean reschedule, int notificationCount) {
        this.enabled = enabled;
        this.reschedule = reschedule;
        this.notificationCount = notificationCount;
    }
}
