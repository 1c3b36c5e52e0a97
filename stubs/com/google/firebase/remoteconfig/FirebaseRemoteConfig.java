// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (not served by Maven Central).
// Values come from the last activated fetch, else from the defaults the app sets (an XML
// <defaultsMap> resource). There is no Remote Config back end here: a fetch brings no values,
// so once activated the app runs on its defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();
    /**
     * Kept but never read here, so developer mode changes nothing. In Firebase it lifts the
     * throttling of frequent fetches.
     */
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Reads {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>} from an XML resource. */
    public synchronized void setDefaults(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser xml = FirebaseApp.getInstance().getApplicationContext()
                .getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = xml.getText();
                    else if (tag.equals("value")) value = xml.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if (xml.getName().equals("entry") && key != null) {
                        read.put(key.trim(), value == null ? "" : value.trim());
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults", e);
        }
        defaults.clear();
        defaults.putAll(read);
    }

    /**
     * cacheExpirationSeconds is ignored here. Firebase instead serves values fetched within that
     * many seconds from its cache rather than asking the back end.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>();
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; false when there was nothing new to activate. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(activateFetched());
    }

    public synchronized String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public synchronized long getLong(String key) {
        String value = value(key);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public synchronized boolean getBoolean(String key) {
        String value = value(key);
        return value != null && value.trim().toLowerCase().matches("1|true|t|yes|y|on");
    }

    private String value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }
}
