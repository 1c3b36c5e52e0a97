package unnamed;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.WebServiceResponse;

/** Activates the customer's new KPay account once its mandate is confirmed; answers the banks again. */
public class ActivationRequest extends KPayRequest {

    public ActivationRequest(boolean active, boolean notify, String customerId) {
        super("accounts/activate", Method.POST, new Activation(active, notify, customerId));
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        // The answer has the same shape as the KPay login's bank list.
        return AccountListResponse.class;
    }

    /**
     * The fields of the request body; customerId goes out under the key customer_id.
     */
    private static class Activation {
        final boolean active;
        final boolean notify;
        @SerializedName("customer_id")
        final String customerId;

        Activation(boolean active, boolean notify, String customerId) {
            this.active = active;
            this.notify = notify;
            this.customerId = customerId;
        }
    }
}
