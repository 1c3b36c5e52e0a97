package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The bank's details of a payment, asked for with the status the payment ended in. */
public class PaymentDetailsRequest extends KPayRequest {

    /**
     * Not sent; kept with the request for handling the details answer.
     */
    private final PaymentResult paymentResult;

    public PaymentDetailsRequest(String reference, PaymentResult paymentResult) {
        super("payments/" + reference, Method.GET, null);
        this.paymentResult = paymentResult;
    }

    public PaymentResult getPaymentResult() {
        return paymentResult;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return PaymentDetailsResponse.class;
    }
}
