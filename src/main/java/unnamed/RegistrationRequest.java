package unnamed;

import com.valririx.comms.WebServiceResponse;

/** Opens a KPay account; its mandate waits for the code texted to the account's phone. */
public class RegistrationRequest extends KPayRequest {

    public RegistrationRequest(RegistrationPayload registration) {
        // POSTed to accounts; success parses as RegistrationResponse, a refusal as
        // KPayErrorResponse.
        super("accounts", Method.POST, registration);
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return RegistrationResponse.class;
    }
}
