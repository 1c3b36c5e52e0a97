package unnamed;

import com.valririx.comms.WebServiceResponse;

import java.util.HashMap;
import java.util.Map;

/** Logs the signed-in customer in to KPay; answers the banks that an account can be opened with. */
public class LoginCommand extends KPayRequest {

    public LoginCommand(boolean remember, boolean keepSession) {
        super("login", Method.POST, body(remember, keepSession));
    }

    private static Map<String, Object> body(boolean remember, boolean keepSession) {
        // Both flags always go in the body as JSON booleans under these keys, even when false.
        Map<String, Object> body = new HashMap<>();
        body.put("remember", remember);
        body.put("keep_session", keepSession);
        return body;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return AccountListResponse.class;
    }
}
