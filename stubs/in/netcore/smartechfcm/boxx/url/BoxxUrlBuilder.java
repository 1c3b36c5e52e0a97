// Stands in for in.netcore.smartechfcm.boxx.url.BoxxUrlBuilder of the Netcore Smartech FCM SDK (not
// served by any registry): the Boxx recommendation endpoint with the app id, user and locale as query
// parameters (the endpoint is named by its path: there is no Netcore host here).
package in.netcore.smartechfcm.boxx.url;

import android.content.Context;
import android.net.Uri;

import in.netcore.smartechfcm.config.SdkPreferences;

import java.util.Locale;

public final class BoxxUrlBuilder {

    private BoxxUrlBuilder() {
    }

    public static String build(Context context) {
        return build(context, "recommendations", null);
    }

    public static String build(Context context, String endpoint, String locale) {
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        return new Uri.Builder()
                .path("boxx/" + endpoint)
                .appendQueryParameter("appid", prefs.getAppId())
                .appendQueryParameter("guid", prefs.getGuid())
                .appendQueryParameter("identity", prefs.getIdentity())
                .appendQueryParameter("locale", locale != null ? locale : Locale.getDefault().toString())
                .build()
                .toString();
    }
}
