/*
 * Sends the agent registration request and turns the web service reply into a success or failure
 * callback. postAgentInformation hands the request to an AgentRequestManager and passes this
 * object as the response listener. onResponse then inspects the reply and calls the
 * AgentContractListener given at construction.
 */
package com.valririx.androida.ui.agent;

import android.content.Context;
import android.util.Log;

import com.valririx.androida.ui.agent.model.request.AgentModelRequest;
import com.valririx.androida.ui.agent.model.response.AgentModelResponse;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class AgentInteractor implements OnResponseListener {

    private AgentRequestManager agentRequestManager;
    private AgentContract.AgentContractListener agentContractListener;

    public AgentInteractor(AgentContract.AgentContractListener agentContractListener){
        agentRequestManager = new AgentRequestManager();
        this.agentContractListener = agentContractListener;
    }

    public void postAgentInformation(Context context, AgentModelRequest request){
        agentRequestManager.authenticateUser(context,request,this);
    }





    @Override
    public void onResponse(WebServiceResponse webServiceResponse, WebserviceRequest webserviceRequest) {

        // Only an AgentModelResponse is read for its ok flag. Any other response type is reported
        // as a failure with a fixed message and is not logged.
        if (webServiceResponse instanceof AgentModelResponse) {
            AgentModelResponse modelResponse = (AgentModelResponse) webServiceResponse;
            if(modelResponse.getOk())
                agentContractListener.onSuccess();
            else
                agentContractListener.onFailure(modelResponse.getErrorsAsText());
            Log.i("Response", webServiceResponse.toString());
        }
        else agentContractListener.onFailure("This device has been registered.");
    }


}
