package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valririx.androida.service.WebRequestService;

/**
 * The request queue's connectivity receiver: offline the queue pauses and its timeouts stop;
 * back online the requests that were being sent go back into the queue, which resumes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final WebRequestService service;

    public NetworkChangeReceiver(WebRequestService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No active network, or one not yet connected, counts as offline.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            // Only the first connected broadcast after going offline acts; repeats while the queue
            // is enabled do nothing.
            if (!WebRequestService.isQueueEnabled(service)) {
                WebRequestService.setQueueEnabled(service, true);
                // Requeue before dispatching, so the interrupted requests are sent again along
                // with the rest.
                WebRequestService.requeueActiveTasks(service, WebRequestService.getActiveTasks(service));
                WebRequestService.dispatchNextFromStatic(service);
            }
        } else {
            // Paused first, then its timeouts stopped, while there is no connection.
            WebRequestService.setQueueEnabled(service, false);
            WebRequestService.cancelAllTimeoutsFromStatic(service);
        }
    }
}
