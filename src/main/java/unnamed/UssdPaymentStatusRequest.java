package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The status of a payment that the customer confirms by dialling a USSD code at their bank. */
public class UssdPaymentStatusRequest extends KPayRequest {

    public UssdPaymentStatusRequest(String paymentToken) {
        // GETs ussd/ followed by the token; for example, token abc gives ussd/abc.
        super("ussd/" + paymentToken, Method.GET, null);
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return UssdPaymentStatusResponse.class;
    }
}
