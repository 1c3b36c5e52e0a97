package unnamed;

import com.valririx.comms.WebServiceResponse;

/** A payment that the KPay API opened. */
public class SessionPayloadResponse extends WebServiceResponse {

    private SessionPayload data;

    public SessionPayload getSessionPayload() {
        // The answer's data field; null when the answer had none.
        return data;
    }
}
