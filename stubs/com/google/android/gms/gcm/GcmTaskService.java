// Stands in for com.google.android.gms.gcm.GcmTaskService (Play services GCM, not served by Maven
// Central): the service that GcmNetworkManager starts when a scheduled task may run. Each task
// runs on its own thread through onRunTask; a task answered with RESULT_RESCHEDULE is tried again.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    public static final String SERVICE_PERMISSION = "com.google.android.gms.permission.BIND_NETWORK_TASK_SERVICE";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private int running;
    private int lastStartId;

    public GcmTaskService() {
    }

    /** Runs one task; answers RESULT_SUCCESS, RESULT_RESCHEDULE or RESULT_FAILURE. */
    public abstract int onRunTask(TaskParams params);

    /** Called when the app is updated or Play services lost its tasks: persisted tasks are rescheduled here. */
    public void onInitializeTasks() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
        }
        String action = intent == null ? null : intent.getAction();
        if (SERVICE_ACTION_EXECUTE_TASK.equals(action)) {
            final String tag = intent.getStringExtra("tag");
            Bundle given = intent.getBundleExtra("extras");
            final Bundle extras = given == null ? new Bundle() : given;
            synchronized (this) {
                running++;
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    int result = GcmNetworkManager.RESULT_FAILURE;
                    try {
                        result = onRunTask(new TaskParams(tag, extras));
                    } finally {
                        if (result == GcmNetworkManager.RESULT_RESCHEDULE) {
                            GcmNetworkManager.getInstance(GcmTaskService.this)
                                    .reschedule(GcmTaskService.this.getClass().getName(), tag, extras);
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                taskFinished();
                            }
                        });
                    }
                }
            });
        } else if (SERVICE_ACTION_INITIALIZE.equals(action)) {
            // GcmNetworkManager here never sends this action, so this runs only if something else
            // does; Play services calls it after an app update.
            onInitializeTasks();
            stopIfIdle();
        } else {
            stopIfIdle();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }
        }
        super.onDestroy();
    }

    private void taskFinished() {
        synchronized (this) {
            running--;
        }
        stopIfIdle();
    }

    private void stopIfIdle() {
        int startId;
        synchronized (this) {
            if (running > 0) {
                return;
            }
            startId = lastStartId;
        }
        stopSelfResult(startId);
    }
}
