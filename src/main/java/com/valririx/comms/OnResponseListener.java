package com.valririx.comms;

/**
 * One listener per request, set through setOnResponseListener and left null by default.
 */
public interface OnResponseListener {
    /**
     * onResponse() method will be called when each WebServiceRequest is executed and completed.
     *
     * @param response    The response populated from the WebServiceRequest execution.
     * @param webRequest  The actual webRequest executed with the response.
     */
    void onResponse(WebServiceResponse response, WebserviceRequest webRequest);
}
