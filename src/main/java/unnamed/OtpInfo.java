package unnamed;

import com.google.gson.annotations.SerializedName;

/** A verification code that was texted: the phone it went to, the reference of the request it confirms, and what the customer is told. */
public class OtpInfo {

    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * Goes out again under request_id in OtpRequestData.
     */
    private String reference;
    private String message;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReference() {
        return reference;
    }

    public String getMessage() {
        return message;
    }
}
