// Stands in for com.pritanor.android.Smartech (the Smartech marketing SDK, not served by Maven
// Central): keeps the user identity and the tracked events (app install/update, login, logout and
// the app's own events) instead of sending them.
package com.pritanor.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pritanor.android.logger.SMTLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class Smartech {

    static final String PREFS = "smartech";
    private static final String KEY_IDENTITY = "user_identity";
    private static final String KEY_APP_VERSION = "app_version";

    private static Smartech instance;

    /** An event as it was tracked: its name and payload. */
    public static final class Event {
        public final String name;
        public final HashMap<String, Object> payload;

        Event(String name, HashMap<String, Object> payload) {
            this.name = name;
            this.payload = payload;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private Context context;
    private boolean initialized;

    private Smartech() {
    }

    /** The one instance, bound to the application of the latest context given. */
    public static synchronized Smartech getInstance(WeakReference<Context> contextRef) {
        if (instance == null) {
            instance = new Smartech();
        }
        Context context = contextRef == null ? null : contextRef.get();
        if (context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public void initializeSdk(Application application) {
        context = application;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setDebugLevel(int level) {
        SMTLogger.INSTANCE.setDebugLevel(level);
    }

    /** Tracks "app_install" on the first run and "app_update" when the app's version code changed. */
    public void trackAppInstallUpdateBySmartech() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long version = info.getLongVersionCode();
            long stored = prefs().getLong(KEY_APP_VERSION, -1);
            if (stored != version) {
                HashMap<String, Object> payload = new HashMap<>();
                payload.put("version_code", version);
                payload.put("version_name", info.versionName);
                track(stored < 0 ? "app_install" : "app_update", payload);
                prefs().edit().putLong(KEY_APP_VERSION, version).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
            SMTLogger.INSTANCE.printStackTrace(e);
        }
    }

    public void setUserIdentity(String identity) {
        prefs().edit().putString(KEY_IDENTITY, identity).apply();
    }

    public String getUserIdentity() {
        return prefs().getString(KEY_IDENTITY, "");
    }

    public void login(String identity) {
        setUserIdentity(identity);
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("identity", identity);
        track("login", payload);
    }

    public void logoutAndClearUserIdentity(boolean clearUserIdentity) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("identity", getUserIdentity());
        track("logout", payload);
        if (clearUserIdentity) {
            prefs().edit().remove(KEY_IDENTITY).apply();
        }
    }

    public void trackEvent(String eventName, HashMap<String, Object> payload) {
        track(eventName, payload == null ? new HashMap<String, Object>() : new HashMap<>(payload));
    }

    /** The events tracked so far, oldest first. */
    public List<Event> getTrackedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    private void track(String name, HashMap<String, Object> payload) {
        synchronized (events) {
            events.add(new Event(name, payload));
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
