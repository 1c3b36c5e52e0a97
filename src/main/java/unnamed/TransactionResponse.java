package unnamed;

import com.valririx.comms.WebServiceResponse;

/** A payment that went through, with the reference of its transaction. */
public class TransactionResponse extends WebServiceResponse {

    private PaymentReport data;

    public PaymentReport getData() {
        // The payment report from the answer's data field; null if none.
        return data;
    }
}
