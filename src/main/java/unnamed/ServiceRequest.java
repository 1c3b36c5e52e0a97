/*
 * Each instance sends a call and is also that call's response listener. onResponse fills the
 * public body, success and result fields, then hands the instance to the ReturnOrderFragment
 * method picked by the callback string. That string and the fetch method used must be paired by
 * the caller, since neither checks the other. Every call is built with the private Call class,
 * which fixes the expected success class per call.
 */
package unnamed;

import android.app.Activity;

import com.valririx.androida.ReturnOrderFragment;
import com.valririx.androida.data.remote.OldValririxApiCallBackWebService;
import com.valririx.androida.service.WebRequestService;
import com.valririx.androida.ui.base.BaseActivity;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.CommsManager;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceErrorResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

/**
 * A call of the shop API for the return order screen: the reasons for a return, the drop-off
 * locations, the customer's refund account, a new return. Once answered it hands itself to the
 * screen's handler of its callback, with the answer ({@code body}), whether the shop took the call
 * ({@code success}) and, for a new return, the return ({@code result}).
 */
public class ServiceRequest implements OnResponseListener {

    /**
     * Written in onResponse just before the screen handler runs, so they mean something only
     * inside or after that handler.
     */
    public String body;
    public boolean success;
    public Object result;

    private final Activity activity;
    private final String callback;

    public ServiceRequest(Activity activity, String callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Reasons and drop-off lookups expect only a status answer, so their data reaches the screen
     * as the raw payload in body.
     */
    public void fetchReturnReasons() {
        send(null, new Call("returns/reasons", WebserviceRequest.Method.GET, null, StatusResponse.class));
    }

    public void fetchDropOffAddresses() {
        send(null, new Call("returns/dropoff-locations", WebserviceRequest.Method.GET, null, StatusResponse.class));
    }

    /** The customer's refund account (their wallet's bank details). */
    public void checkVerification(boolean refresh) {
        // The stored customer id goes straight into the path; a null id would give
        // customers/null/wallet.
        String customer = UserPreferences.getInstance(activity).getUserId();
        send(null, new Call("customers/" + customer + "/wallet", WebserviceRequest.Method.GET, null, StatusResponse.class));
    }

    /**
     * This is the only call that passes a service and expects a ReturnResponse, which onResponse
     * keeps in result.
     */
    public void createReturn(WebRequestService service, ReturnRequest request) {
        send(service, new Call("returns", WebserviceRequest.Method.POST, request, ReturnResponse.class));
    }

    private void send(WebRequestService service, Call call) {
        // Each call builds a fresh CommsManager on the application service, not on the KPay
        // ApiConfig that RequestSender uses.
        CommsManager comms = new CommsManager(activity, OldValririxApiCallBackWebService.getApplicationService());
        WebRequestService.submitRequest(activity, service, comms, this, call);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        body = response.getPayload();
        success = WebServiceResponse.STATUS_SUCCESS.equals(response.getStatus());
        // Set only for a ReturnResponse, so after the reasons, locations or wallet calls it is
        // null.
        result = response instanceof ReturnResponse ? response : null;
        // The handler is reached only when the activity is a BaseActivity currently showing a
        // ReturnOrderFragment. Otherwise the answer is dropped once the fields are set.
        ReturnOrderFragment screen = activity instanceof BaseActivity && ((BaseActivity) activity).getCurrentFragment() instanceof ReturnOrderFragment
                ? (ReturnOrderFragment) ((BaseActivity) activity).getCurrentFragment() : null;
        if (screen == null) {
            return;
        }
        // Names must match exactly; an unknown name, such as a misspelt one, falls to default and
        // no handler runs.
        switch (callback) {
            case "onReturnReasonsFetched":
                screen.handleReturnReasons(this);
                break;
            case "onDropOffAddressesFetched":
                screen.handleDropOffLocations(this);
                break;
            case "checkVerificationCallback":
                screen.handleWalletDetails(this);
                break;
            case "onCreateReturn":
                screen.handleReturnCreated(this);
                break;
            default:
                break;
        }
    }

    /**
     * Lets one JsonRequest subclass serve every endpoint: the success class is given per call, and
     * errors always parse as WebServiceErrorResponse.
     */
    private static class Call extends JsonRequest {
        private final Class<? extends WebServiceResponse> answer;

        Call(String resource, Method method, Object data, Class<? extends WebServiceResponse> answer) {
            super(resource, method, data);
            this.answer = answer;
        }

        @Override
        public Class<? extends WebServiceResponse> getOkResponse() {
            return answer;
        }

        @Override
        public Class<? extends WebServiceErrorResponse> getErrorReponse() {
            return WebServiceErrorResponse.class;
        }
    }
}
