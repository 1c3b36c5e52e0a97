// Stands in for in.netcore.smartechfcm.inapp.manager.InAppManager of the Netcore Smartech FCM SDK
// (not served by any registry): the in-app messages whose rules an event met are not shown (the
// SDK's own in-app views are not part of this stand-in).
package in.netcore.smartechfcm.inapp.manager;

import java.util.Map;

public final class InAppManager {

    private static final InAppManager instance = new InAppManager();

    private InAppManager() {
    }

    public static InAppManager getInstance() {
        return instance;
    }

    /** Takes the matched rules (by rule id) as the in-app messages to show. */
    public void process(Map<String, Object> matchedRules) {
    }

    public void dismiss() {
    }
}
