// Stands in for com.google.android.gms.tagmanager.TagManager (Google Tag Manager v4, not served by
// Maven Central). There is no Tag Manager server to fetch a fresh container from, so a load gives
// the version last published (publish, as Tag Manager's web interface does), else the app's default
// container: the raw resource it names, a JSON object of key/value pairs. A missing or unreadable
// resource gives a failed status and an empty container. The data layer
// keeps what the app pushes (DataLayer.getPushes).
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TagManager {

    private static final String TAG = "GoogleTagManager";
    private static TagManager instance;
    private static final Map<String, Map<String, Object>> published = new ConcurrentHashMap<>();

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();
    private volatile boolean verboseLogging;

    private TagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context);
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enable) {
        verboseLogging = enable;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /**
     * Loads the container; its result is delivered on the main thread. Without a server the
     * freshest version at hand is the default container in {@code defaultContainerResourceId}.
     */
    public PendingResult<ContainerHolder> loadContainerPreferFresh(String containerId, int defaultContainerResourceId) {
        Status status;
        Map<String, Object> values = new HashMap<>();
        if (published.containsKey(containerId)) {
            values.putAll(published.get(containerId));
            status = Status.RESULT_SUCCESS;
        } else try {
            values.putAll(readDefaultContainer(defaultContainerResourceId));
            status = Status.RESULT_SUCCESS;
        } catch (Resources.NotFoundException | IOException | JSONException e) {
            Log.w(TAG, "Failed to load the default container " + containerId + ": " + e);
            status = new Status(CommonStatusCodes.INTERNAL_ERROR, "default container not loaded: " + e.getMessage());
        }
        if (verboseLogging) {
            Log.v(TAG, "Container " + containerId + " loaded with " + values.size() + " values, " + status);
        }
        // The result is ready at once here, whereas Tag Manager completes it only after trying the
        // network.
        return PendingResults.immediatePendingResult(
                (ContainerHolder) new Holder(new Container(containerId, values), status));
    }

    private Map<String, Object> readDefaultContainer(int resourceId) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        JSONObject json = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        Map<String, Object> values = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            values.put(key, value == JSONObject.NULL ? null : value);
        }
        return values;
    }

    /** Publishes a new version of the container: the next load or refresh gives these values. */
    public static void publish(String containerId, Map<String, Object> values) {
        published.put(containerId, new HashMap<>(values));
    }

    private static final class Holder implements ContainerHolder {
        private final Status status;
        private Container container;
        private ContainerAvailableListener listener;

        Holder(Container container, Status status) {
            this.container = container;
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public synchronized Container getContainer() {
            if (container == null) {
                Log.e(TAG, "ContainerHolder is released.");
            }
            return container;
        }

        @Override
        public synchronized void setContainerAvailableListener(ContainerAvailableListener listener) {
            this.listener = listener;
        }

        /** Takes the version last published, if it is not the one held, and tells the listener. */
        @Override
        public synchronized void refresh() {
            if (container == null) {
                Log.e(TAG, "Refreshing a released ContainerHolder.");
                return;
            }
            // Each call reads the published map at once, unlike Tag Manager, whose refresh goes to
            // the network and is throttled.
            Map<String, Object> values = published.get(container.getContainerId());
            if (values == null || values.equals(container.values())) return;
            container = new Container(container.getContainerId(), values);
            // The version string is the values' hash code, not a version name from Tag Manager's
            // server.
            if (listener != null) listener.onContainerAvailable(this, String.valueOf(values.hashCode()));
        }

        @Override
        public synchronized void release() {
            container = null;
            listener = null;
        }
    }
}
