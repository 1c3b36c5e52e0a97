package unnamed;

import com.valririx.comms.WebServiceResponse;

/** Updates the state of a reported KPay event. */
public class StateUpdateCommand extends KPayRequest {

    public StateUpdateCommand(StateUpdateRequest request) {
        // POSTs the token and state to events/state; the answer only reports success.
        super("events/state", Method.POST, request);
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return StatusResponse.class;
    }
}
