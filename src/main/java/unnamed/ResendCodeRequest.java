package unnamed;

/** Texts a payment's code again. */
public class ResendCodeRequest extends SendOtpRequest {

    /**
     * Same endpoint and answer as SendOtpRequest; only the data type differs.
     */
    public ResendCodeRequest(ResendCodeData data) {
        super(data);
    }
}
