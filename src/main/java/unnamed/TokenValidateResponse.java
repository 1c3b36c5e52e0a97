package unnamed;

import com.valririx.androida.comms.response.data.TokenValidateResponseData;
import com.valririx.comms.WebServiceResponse;

/** The mandate that a confirmed code left: active, inactive or cancelled. */
public class TokenValidateResponse extends WebServiceResponse {

    private TokenValidateResponseData data;

    public TokenValidateResponseData getData() {
        // The mandate as the answer gave it; null if data was missing.
        return data;
    }
}
