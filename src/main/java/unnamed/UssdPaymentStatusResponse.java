package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The status of a USSD payment: paid, failed, or still waiting for the customer to dial. */
public class UssdPaymentStatusResponse extends WebServiceResponse {

    private PaymentResult payment;

    public PaymentResult getPaymentStatus() {
        return payment;
    }

    public boolean isSuccessful() {
        // Both checks throw NullPointerException when the answer held no payment; neither being
        // true means still waiting.
        return STATUS_SUCCESS.equals(payment.getStatus());
    }

    public boolean isFailed() {
        return "failed".equals(payment.getStatus());
    }
}
