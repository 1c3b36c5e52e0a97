package unnamed;

import com.valririx.comms.WebServiceResponse;

/** A page (the first by default) of the customer's payments under protection. */
public class ProtectionHistoryRequest extends KPayRequest {

    public ProtectionHistoryRequest(String customerId) {
        // With no page given, page 1 is asked for.
        this(customerId, 1);
    }

    public ProtectionHistoryRequest(String customerId, int page) {
        // Path is customers/<id>/protection/<page>; no body.
        super("customers/" + customerId + "/protection/" + page, Method.GET, null);
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return ProtectionHistoryResponse.class;
    }
}
