// Stands in for in.netcore.smartechfcm.inapp.manager.InAppManager of the Netcore Smartech FCM SDK
// (not served by any registry): keeps the in-app messages whose rules an event met, until they are
// dismissed (the SDK's own in-app views are not part of this stand-in).
package in.netcore.smartechfcm.inapp.manager;

import java.util.HashMap;
import java.util.Map;

public final class InAppManager {

    private static final InAppManager instance = new InAppManager();

    private final Map<String, Object> current = new HashMap<>();

    private InAppManager() {
    }

    public static InAppManager getInstance() {
        return instance;
    }

    /** Takes the matched rules (by rule id) as the in-app messages to show. */
    public synchronized void process(Map<String, Object> matchedRules) {
        if (matchedRules != null && !matchedRules.isEmpty()) {
            current.clear();
            current.putAll(matchedRules);
        }
    }

    public synchronized void dismiss() {
        current.clear();
    }

    public synchronized Map<String, Object> getCurrent() {
        return new HashMap<>(current);
    }
}
