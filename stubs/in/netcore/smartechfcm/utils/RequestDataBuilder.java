// Stands in for in.netcore.smartechfcm.utils.RequestDataBuilder of the Netcore Smartech FCM SDK (not
// served by any registry): turns request fields into the JSON body the SDK sends.
package in.netcore.smartechfcm.utils;

import org.json.JSONObject;

import java.util.Map;

public final class RequestDataBuilder {

    private RequestDataBuilder() {
    }

    public static String build(Map<String, String> fields) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                json.put(field.getKey(), field.getValue() == null ? "" : field.getValue());
            }
        } catch (Exception ignored) {
            // keys are never null here
        }
        return json.toString();
    }
}
