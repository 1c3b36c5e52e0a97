// Stands in for in.netcore.smartechfcm.tracking.EventRuleMatcher of the Netcore Smartech FCM SDK (not
// served by any registry): holds the in-app rules (in memory) and finds those an event meets.
// A rule is a JSON object: "id", "eventId" and/or "eventName", and "conditions" - attribute values
// the event must carry.
package in.netcore.smartechfcm.tracking;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventRuleMatcher {

    private static final List<JSONObject> rules = new ArrayList<>();

    private EventRuleMatcher() {
    }

    public static void setRules(JSONArray newRules) {
        synchronized (rules) {
            rules.clear();
            for (int i = 0; newRules != null && i < newRules.length(); i++) {
                JSONObject rule = newRules.optJSONObject(i);
                if (rule != null) {
                    rules.add(rule);
                }
            }
        }
    }

    public static void clearRules() {
        synchronized (rules) {
            rules.clear();
        }
    }

    /** The rules the event meets, by rule id. */
    public static HashMap<String, Object> findMatchingRules(Context context, int eventId, String eventName, Map<String, Object> attributes) {
        HashMap<String, Object> matched = new HashMap<>();
        synchronized (rules) {
            for (JSONObject rule : rules) {
                boolean byId = eventId != 0 && rule.optInt("eventId", 0) == eventId;
                boolean byName = eventName != null && !eventName.isEmpty() && eventName.equalsIgnoreCase(rule.optString("eventName", ""));
                if ((byId || byName) && conditionsMet(rule.optJSONObject("conditions"), attributes)) {
                    matched.put(rule.optString("id", String.valueOf(matched.size())), rule);
                }
            }
        }
        return matched;
    }

    private static boolean conditionsMet(JSONObject conditions, Map<String, Object> attributes) {
        if (conditions == null) {
            return true;
        }
        Iterator<String> keys = conditions.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object actual = attributes == null ? null : attributes.get(key);
            if (actual == null || !String.valueOf(actual).equalsIgnoreCase(String.valueOf(conditions.opt(key)))) {
                return false;
            }
        }
        return true;
    }
}
