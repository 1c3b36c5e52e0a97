package unnamed;

import com.google.gson.annotations.SerializedName;

/** Which code to text: the account's, for the request of that reference; {@code resend} when one was sent before. */
public class OtpRequestData {

    /**
     * The JSON keys are account_id and request_id, not the field names.
     */
    @SerializedName("account_id")
    private final String phoneNumber;
    @SerializedName("request_id")
    private final String reference;
    /**
     * Sent as a JSON boolean; false for a first request.
     */
    private final boolean resend;

    public OtpRequestData(String phoneNumber, String reference, boolean resend) {
        this.phoneNumber = phoneNumber;
        this.reference = reference;
        this.resend = resend;
    }
}
