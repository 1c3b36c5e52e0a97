package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The status of a payment that the customer confirmed. */
public class PaymentStatusResponse extends WebServiceResponse {
}
