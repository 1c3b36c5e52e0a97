package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The status of a payment made. */
public class MakePaymentResponse extends WebServiceResponse {

    private PaymentResult result;

    public PaymentResult getPaymentResult() {
        // Null when the answer carried no result.
        return result;
    }
}
