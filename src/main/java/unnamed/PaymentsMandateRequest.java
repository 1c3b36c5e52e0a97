package unnamed;

import com.valririx.androida.comms.request.data.PaymentsMandateData;
import com.valririx.comms.WebServiceResponse;

/** Has a KPay account pay an amount to a merchant (a purchase or an invoice): opens the payment and texts its code. */
public class PaymentsMandateRequest extends KPayRequest {

    public PaymentsMandateRequest(PaymentsMandateData data) {
        // POSTed to mandates with the data as JSON; a refusal parses as KPayErrorResponse.
        super("mandates", Method.POST, data);
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return PaymentsMandateResponse.class;
    }
}
