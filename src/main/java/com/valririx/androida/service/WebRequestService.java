/*
 * Queues web requests, sends them one at a time, and gives each dispatched request a five-second
 * timeout. Priority requests are sent whenever any are waiting, while ordinary ones wait until
 * nothing is active. A reply goes through onResponse, which clears the request's tracking, hands
 * the reply to the request's own listener and dispatches the next one. A timeout either drops the
 * request or puts it back at the front of its queue. The static helpers let outside code, such as
 * the connectivity receiver, read the active map, requeue tasks, toggle the queue and cancel
 * timeouts.
 */
package com.valririx.androida.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.LongSparseArray;

import com.valririx.comms.CommsManager;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import java.util.LinkedList;

import unnamed.NetworkChangeReceiver;
import com.valririx.comms.WebserviceRequest;
import com.valririx.comms.WebServiceResponse;

public class WebRequestService extends Service implements OnResponseListener {

    private final IBinder binder = new LocalBinder();

    private LinkedList<WebserviceRequest> priorityTasks = new LinkedList<>();
    private LinkedList<WebserviceRequest> pendingTasks = new LinkedList<>();
    /**
     * Keyed by request id; holds requests that have been sent but not yet answered or timed out.
     */
    private LongSparseArray<WebserviceRequest> activeTasks = new LongSparseArray<>(3);
    /**
     * Keyed by the same ids as activeTasks, so cancelTimeout can find the callback posted for a
     * request.
     */
    private LongSparseArray<TimeoutRunnable> timeouts = new LongSparseArray<>(3);
    private Handler handler = new Handler();
    /**
     * While false, dispatchNext sends nothing and requests simply build up in the two queues.
     */
    private boolean queueEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        priorityTasks = new LinkedList<>();
        pendingTasks = new LinkedList<>();
        handler = new Handler();
        registerConnectivityReceiver();
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy; the receiver is created with this service.
        registerReceiver(connectivityReceiver, filter);
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    /**
     * START_NOT_STICKY keeps the system from recreating the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dispatchNext();
        return START_NOT_STICKY;
    }

    /**
     * Called when a response is received from an async task. Dispatches any remaining tasks in the
     * queue.
     *
     * @param response the Response
     */
    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        removeTask(request);

        if (request != null && request.getOnResponseListener() != null) {
            request.getOnResponseListener().onResponse(response, request);
        }
        dispatchNext();
    }

    /**
     * Sends at most one request per call. For example, with one ordinary request active, a newly
     * queued priority request is still sent at once, but a second ordinary request waits until the
     * active map is empty.
     */
    private void dispatchNext() {
        if (queueEnabled) {
            WebserviceRequest request = null;
            if (!priorityTasks.isEmpty()) {
                request = priorityTasks.poll();
            } else if (!pendingTasks.isEmpty() && activeTasks.size() < 1) {
                request = pendingTasks.poll();
            }

            if (request != null) {
                trackTask(request);
                sendTask(request);
            }
        }
    }

    private void trackTask(WebserviceRequest request) {
        activeTasks.put(request.getId(), request);
        TimeoutRunnable timeout = new TimeoutRunnable(request);
        timeouts.put(request.getId(), timeout);
        // Default Handler is tied to the thread that created the service, so the timeout runs
        // there after 5000 ms unless cancelTimeout removes it first.
        handler.postDelayed(timeout, 5000);
    }

    private void sendTask(WebserviceRequest request) {
        logTaskEvent(request, "Send Task");
        CommsManager mManagerInstance = request.getCommsManagerInstance();
        if (mManagerInstance != null) {
            mManagerInstance.sendRequest(request.getContext(), this, request);
        } else {
            // A missing comms manager is answered at once with an error, which also clears
            // tracking and moves the queue on.
            onResponse(new ErrorResponse(new NullPointerException("No comms manager")), request);
        }
    }


    /**
     * Each task goes to the front of its queue in turn, so the last one in the map ends up first.
     */
    private void requeueAll(LongSparseArray<WebserviceRequest> tasks) {
        for (int i = 0; i < tasks.size(); i++) {
            long taskId = tasks.keyAt(i);
            requeueTask(tasks.get(taskId));
        }
        tasks.clear();
    }

    private void requeueTask(WebserviceRequest taskToRequeue) {
        logTaskEvent(taskToRequeue, "Re-AddTask");
        // Putting it at the front means a timed-out request is retried before any request queued
        // after it.
        if (taskToRequeue.getPriority() == 1) {
            priorityTasks.addFirst(taskToRequeue);
        } else {
            pendingTasks.addFirst(taskToRequeue);
        }
        activeTasks.remove(taskToRequeue.getId());
    }

    /**
     * Does nothing when ctx is null. Without a bound service the request skips the queue and
     * timeouts and goes straight to srvComms with the caller's listener.
     */
    public static void submitRequest(Context ctx, WebRequestService service, CommsManager srvComms,
                                     OnResponseListener listener, WebserviceRequest request, boolean useCache) {
        // Send request
        if (ctx != null) {


            request.setCommsManagerInstance(srvComms);
            request.setOnResponseListener(listener);
            request.setContext(ctx);
            if (service != null) {
                service.enqueueTask(request);
            } else {
                srvComms.sendRequest(ctx, listener, request);
            }
        }
    }

    public static void submitRequest(Context ctx, WebRequestService service, CommsManager srvComms,
                                     OnResponseListener listener, WebserviceRequest request) {
        submitRequest(ctx, service, srvComms, listener, request, false);
    }

    private void enqueueTask(WebserviceRequest task) {
        logTaskEvent(task, "AddTask");
        // Add to the queue and dispatch if possible
        if (task.getPriority() == 1) {
            priorityTasks.add(task);
        } else {
            pendingTasks.add(task);
        }
        // Adding a request also tries to send it, so a request with an empty queue and no active
        // ordinary task leaves at once.
        dispatchNext();
    }

    private void removeTask(WebserviceRequest request) {
        // Requests that are not in the active map, for example ones already timed out and dropped,
        // are ignored here.
        if (activeTasks.size() > 0 && request != null) {

            WebserviceRequest taskToRemove = activeTasks.get(request.getId());
            if (taskToRemove != null) {
                logTaskEvent(taskToRemove, "removeTaskFromQueue");
                activeTasks.remove(taskToRemove.getId());
                cancelTimeout(taskToRemove);
            }
        }
    }

    /**
     * Only the timeouts go; requests stay in activeTasks with nothing left to expire them.
     */
    private void cancelAllTimeouts() {
        if (handler != null) {
            // The handler only carries timeout callbacks, so drop them all
            handler.removeCallbacksAndMessages(null);
            timeouts.clear();
        }
    }

    private void cancelTimeout(WebserviceRequest request) {
        if (handler != null) {
            handler.removeCallbacks(timeouts.get(request.getId()));
            timeouts.remove(request.getId());
        }
    }


    private void logTaskEvent(WebserviceRequest task, String event) {
        if (task != null) {
            Log.d("COMMAN",
                    "Task Count:" + String.valueOf(activeTasks.size()) + " " + "WebRequestService." + event + ":"
                            + task.getClass().getSimpleName() + ":" + task.getId()
                            + (task.getPriority() == 1 ? ", priority" : ""));
        }
    }




    /**
     * Inner class, so its run can reach the service's queues through the outer instance.
     */
    class TimeoutRunnable implements Runnable {
        private final WebserviceRequest task;

        public TimeoutRunnable(WebserviceRequest requestTask) {
            this.task = requestTask;
        }

        @Override
        public void run() {
            if (task != null) {
                // The request decides whether it is dropped or retried; in both cases the queue is
                // then moved on to the next request.
                if (task.shouldDropRequestIfExpired()) {
                    removeTask(task);
                } else {
                    requeueTask(task);
                }
                dispatchNextFromStatic(WebRequestService.this);
            }
        }
    }

    /**
     * BroadcastReceiver to listen to network connectivity changes.
     */
    private final BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);



    public class LocalBinder extends Binder {
        public WebRequestService getService() {
            return WebRequestService.this;
        }
    }

    /**
     * Gives back the live map itself, so changes made by the caller affect the service's tracking.
     */
    public static LongSparseArray getActiveTasks(WebRequestService service) {
        return service.activeTasks;

    }

    public static void requeueActiveTasks(WebRequestService service, LongSparseArray tasks) {
        service.requeueAll(tasks);
    }

    /**
     * Enabling does not dispatch by itself; queued work waits for the next enqueue, response,
     * timeout or dispatchNextFromStatic call.
     */
    public static boolean setQueueEnabled(WebRequestService service, boolean enabled) {
        service.queueEnabled = enabled;
        return enabled;
    }

    public static boolean isQueueEnabled(WebRequestService service) {
        return service.queueEnabled;
    }

    public static void dispatchNextFromStatic(WebRequestService service) {
        service.dispatchNext();
    }

    public static void cancelAllTimeoutsFromStatic(WebRequestService service) {
        service.cancelAllTimeouts();
    }
}
