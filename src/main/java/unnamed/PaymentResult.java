package unnamed;

import com.google.gson.annotations.SerializedName;

/** The status of a payment at the bank: success, pending or failed, with its code and message. */
public class PaymentResult {

    private String status;
    /**
     * Read from the status_code key and kept as text.
     */
    @SerializedName("status_code")
    private String statusCode;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
