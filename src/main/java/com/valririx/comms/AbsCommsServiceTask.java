package com.valririx.comms;

import android.os.AsyncTask;

import com.valririx.comms.util.SlackLogger;

/**
 * Runs one request in the background and hands its response back to the request on the main
 * thread.
 */
abstract class AbsCommsServiceTask extends AsyncTask<Void, Void, WebServiceResponse> {

    protected final WebserviceRequest request;
    protected final CommsManager commsmanager;
    protected final SlackLogger slackLogger;
    protected final boolean DEBUG;
    protected long callDuration;
    /** Whether the request is sent a second time, after the back end refused the access token. */
    private boolean resent;

    AbsCommsServiceTask(WebserviceRequest request) {
        this.request = request;
        this.commsmanager = request.getCommsManagerInstance();
        this.DEBUG = commsmanager.getApplicationService().logTraffic();
        this.slackLogger = new SlackLogger(request.getClass().getSimpleName());
    }

    @Override
    protected WebServiceResponse doInBackground(Void... params) {
        slackLogger.addLine(request.getMethod() + " " + request.getClass().getSimpleName() + " #" + request.getId());
        return null;
    }

    /** The method's name padded to the longest one, so that log lines line up. */
    protected String fillSpace(WebserviceRequest.Method method) {
        int width = 0;
        for (WebserviceRequest.Method m : WebserviceRequest.Method.values()) {
            width = Math.max(width, m.name().length());
        }
        StringBuilder name = new StringBuilder(method.name());
        while (name.length() < width) {
            name.append(' ');
        }
        return name.toString();
    }

    @Override
    protected void onPostExecute(WebServiceResponse response) {
        if (response == null && !resent) {
            // The back end refused the access token, which was forgotten: send once more with a new one
            AbsCommsServiceTask again = new WebserviceTask(request.setToken(null));
            again.resent = true;
            CommsManager.execute(again);
            return;
        }
        if (response == null) {
            WebServiceErrorResponse refused = new WebServiceErrorResponse();
            refused.setStatus(WebServiceResponse.KEY_ERROR);
            refused.message = "The server refused the access token.";
            refused.setHttpResponseStatusCode(401);
            response = refused;
        }
        response.setCallDuration(callDuration);
        if (response instanceof ErrorResponse) {
            slackLogger.sendLog("Failed after " + callDuration + " ms: " + response.getMessage());
        }
        if (request.isCanceled()) {
            return;
        }
        request.onPostExecute();
        if (request instanceof ApplicationBaseWebRequest) {
            ((ApplicationBaseWebRequest) request).onPostExecute(response);
        } else if (request.hasResponseListener()) {
            request.getOnResponseListener().onResponse(response, request);
        }
    }
}
