package unnamed;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.WebServiceResponse;

/** A return the shop took: its order and its return number (RMA). */
public class ReturnResponse extends WebServiceResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Both ids are strings as the shop sent them; either is null when its key was missing.
     */
    public static class Data {
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("rma_id")
        private String rmaId;

        public String getOrderId() {
            return orderId;
        }

        public String getRmaId() {
            return rmaId;
        }
    }
}
