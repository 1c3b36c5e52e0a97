package unnamed;

/** What the bank says about a payment. */
public class PaymentDetails {

    /**
     * Null when the bank gave no message.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
