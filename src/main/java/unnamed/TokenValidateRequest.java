package unnamed;

import com.valririx.androida.comms.request.data.TokenValidateData;
import com.valririx.comms.WebServiceResponse;

/**
 * Confirms a request with the code texted for it (and, for a payment, the account's PIN): a new
 * account's mandate, a payment, or an account's reset.
 */
public class TokenValidateRequest extends KPayRequest {

    private final boolean payment;

    public TokenValidateRequest(TokenValidateData data) {
        super("tokens/validate", Method.POST, data);
        // Decided once here: MAKE_PAYMENT parses as PaymentStatusResponse, any other type as
        // TokenValidateResponse. The text must match exactly.
        payment = TokenValidateData.TransactionType.MAKE_PAYMENT.toString().equals(data.getTransactionType());
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return payment ? PaymentStatusResponse.class : TokenValidateResponse.class;
    }
}
