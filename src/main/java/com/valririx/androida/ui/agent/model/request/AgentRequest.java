/*
 * Describes the agent details call for the network module. The request body string goes to the
 * base class, and success replies are typed as AgentModelResponse. The call is identified by the
 * name that getRequestName returns.
 */
package com.valririx.androida.ui.agent.model.request;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.ui.agent.model.response.AgentModelResponse;

public class AgentRequest extends ApiGatewayRequest {

    public AgentRequest(String requestBody) {
        super(requestBody);
    }

    @Override
    protected Class<? extends ApiGatewayResponse> getSuccessResponseClass() {
        return AgentModelResponse.class;
    }

    @Override
    public void onPostExecute() {

    }

    @Override
    protected String getRequestName() {
        return "saveMobileAppYakataPromoAgentDetails";
    }
}
