package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The bank's details of a payment. */
public class PaymentDetailsResponse extends WebServiceResponse {

    private PaymentDetails data;

    public PaymentDetails getDetails() {
        // Null when the answer held no details.
        return data;
    }
}
