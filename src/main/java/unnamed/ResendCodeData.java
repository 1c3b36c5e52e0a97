package unnamed;

/** A payment's code to text again. */
public class ResendCodeData extends OtpRequestData {

    /**
     * No fields of its own: an OtpRequestData under its own type.
     */
    public ResendCodeData(String accountId, String reference, boolean resend) {
        super(accountId, reference, resend);
    }
}
