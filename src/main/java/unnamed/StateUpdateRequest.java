package unnamed;

import com.valririx.androida.comms.request.data.PostAnalyticsEventData;

/** The new state of a reported KPay event. */
public class StateUpdateRequest {

    private final String token;
    private final String state;

    public StateUpdateRequest(String token, PostAnalyticsEventData.StateType state) {
        this.token = token;
        // Kept as its toString text; a null state throws NullPointerException here.
        this.state = state.toString();
    }
}
