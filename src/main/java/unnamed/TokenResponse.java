package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The token of a reported KPay event. */
public class TokenResponse extends WebServiceResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Filled from the answer; null when no token came back.
         */
        public String token;
    }
}
