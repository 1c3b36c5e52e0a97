package unnamed;

/** The payment that a mandate opened. */
public class PaymentsMandateResponse extends SessionPayloadResponse {
}
