// Stands in for com.google.android.gms.gcm.GcmNetworkManager (Play services GCM, not served by
// Maven Central): holds the tasks scheduled with it and, once a task's window opens and its
// network condition holds, starts the task's GcmTaskService as Play services would.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    /** How long a task waits before it is tried again (a failed network condition or a reschedule). */
    static final long RETRY_DELAY_MS = 30_000L;

    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Memory only: pending tasks die with the process, where Play services keeps persisted tasks
     * across reboots.
     */
    private final Map<String, Runnable> pending = new LinkedHashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context);
        }
        return instance;
    }

    /**
     * Schedules a task for its service, which must be declared in the manifest with the
     * {@code ACTION_TASK_READY} intent filter. A task whose tag is already pending for the same
     * service is ignored, as Play services does for tasks that do not update the current one.
     */
    public synchronized void schedule(Task task) {
        checkServiceDeclared(task.getServiceName());
        String key = key(task.getServiceName(), task.getTag());
        // updateCurrent is not checked: a repeated tag is always dropped, while Play services
        // replaces the pending task when the new one sets it.
        if (pending.containsKey(key)) {
            return;
        }
        post(key, task, task.getWindowStart() * 1000L);
    }

    /** Drops every pending task of the given service. */
    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        String prefix = service.getName() + "/";
        Iterator<Map.Entry<String, Runnable>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Runnable> entry = it.next();
            if (entry.getKey().startsWith(prefix)) {
                handler.removeCallbacks(entry.getValue());
                it.remove();
            }
        }
    }

    /** Tries a task again later after its service answered {@link #RESULT_RESCHEDULE}. */
    synchronized void reschedule(String serviceName, String tag, Bundle extras) {
        String key = key(serviceName, tag);
        if (pending.containsKey(key)) {
            return;
        }
        Task task = new OneoffTask.Builder().setServiceName(serviceName).setTag(tag).setExtras(extras)
                .setExecutionWindow(0, 1).build();
        post(key, task, RETRY_DELAY_MS);
    }

    private void post(final String key, final Task task, long delayMs) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (GcmNetworkManager.this) {
                    if (pending.get(key) != this) {
                        return;
                    }
                    if (!networkConditionHolds(task.getRequiredNetwork())) {
                        handler.postDelayed(this, RETRY_DELAY_MS);
                        return;
                    }
                    pending.remove(key);
                }
                Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                        .setClassName(context, task.getServiceName())
                        .putExtra("tag", task.getTag());
                if (task.getExtras() != null) {
                    intent.putExtra("extras", task.getExtras());
                }
                context.startService(intent);
            }
        };
        pending.put(key, run);
        handler.postDelayed(run, delayMs);
    }

    private boolean networkConditionHolds(int requiredNetwork) {
        if (requiredNetwork == Task.NETWORK_STATE_ANY) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return requiredNetwork != Task.NETWORK_STATE_UNMETERED || !cm.isActiveNetworkMetered();
    }

    private void checkServiceDeclared(String serviceName) {
        Intent query = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services != null) {
            for (ResolveInfo info : services) {
                if (info.serviceInfo != null && serviceName.equals(info.serviceInfo.name)) {
                    return;
                }
            }
        }
        throw new IllegalArgumentException("The GcmTaskService class you provided " + serviceName
                + " does not seem to support receiving com.google.android.gms.gcm.ACTION_TASK_READY");
    }

    private static String key(String serviceName, String tag) {
        return serviceName + "/" + tag;
    }
}
