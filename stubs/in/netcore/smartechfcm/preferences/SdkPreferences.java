// Stands in for in.netcore.smartechfcm.preferences.SdkPreferences, the name the SDK's work-manager
// classes use for its settings store (a later package layout of the same SDK, not served by any
// registry). It is the same store as config.SdkPreferences: same SharedPreferences file.
package in.netcore.smartechfcm.preferences;

import android.content.Context;

public class SdkPreferences extends in.netcore.smartechfcm.config.SdkPreferences {

    private static SdkPreferences instance;

    private SdkPreferences(Context context) {
        super(context);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }
}
