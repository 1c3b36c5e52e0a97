package unnamed;

import com.valririx.androida.comms.request.data.PostAnalyticsEventData;
import com.valririx.comms.WebServiceResponse;

/** Reports a KPay event (registration, payment) and its state; answers the token under which its state is updated. */
public class AnalyticsEventCommand extends KPayRequest {

    public AnalyticsEventCommand(PostAnalyticsEventData data) {
        super("events", Method.POST, data);
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        // Read as a TokenResponse; its token is the one this event's state is later updated under.
        return TokenResponse.class;
    }
}
