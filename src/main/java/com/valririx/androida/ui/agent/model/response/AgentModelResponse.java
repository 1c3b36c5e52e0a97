package com.valririx.androida.ui.agent.model.response;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

/**
 * The answer to the promo agent registration: "ok" when the device was registered.
 */
public class AgentModelResponse extends ApiGatewayResponse {

    @SerializedName("ok")
    private boolean ok;

    public boolean getOk() {
        return ok;
    }

    /**
     * A false or missing "ok" counts as empty, because a boolean field defaults to false.
     */
    @Override
    public boolean isEmpty() {
        return !ok;
    }
}
