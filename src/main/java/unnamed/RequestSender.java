package unnamed;

import android.content.Context;

import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.CommsManager;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebserviceRequest;

/** Sends a request to the KPay wallet API through the app's request queue, or straight while none is bound. */
public final class RequestSender {

    /**
     * Only the static send is used; no instances are made.
     */
    private RequestSender() {
    }

    public static void send(Context context, WebRequestService service, OnResponseListener listener, WebserviceRequest request) {
        // Each call builds its own CommsManager and ApiConfig, so no connection state is kept in
        // this class.
        WebRequestService.submitRequest(context, service, new CommsManager(context, new ApiConfig()), listener, request);
    }
}
