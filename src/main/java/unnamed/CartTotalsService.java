package unnamed;

import android.content.Context;

import com.valririx.androida.data.remote.OldValririxApiCallBackWebService;
import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.CommsManager;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebserviceRequest;

/** Sends a request to the shop API through the app's request queue, or straight while none is bound. */
public final class CartTotalsService {

    private CartTotalsService() {
    }

    public static void execute(Context context, WebRequestService service, OnResponseListener listener, WebserviceRequest request) {
        // A new CommsManager on the old shop API's service is built for every call.
        CommsManager comms = new CommsManager(context, OldValririxApiCallBackWebService.getApplicationService());
        // submitRequest chooses between the queue and a direct call, depending on the service
        // given.
        WebRequestService.submitRequest(context, service, comms, listener, request);
    }
}
