package unnamed;

/** A new KPay account: its id and token, and the code texted to confirm its mandate. */
public class RegistrationResult {

    private String id;
    private String token;
    /**
     * Read from the "verification" key; null when the answer has none.
     */
    private OtpInfo verification;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public OtpInfo getVerification() {
        return verification;
    }
}
