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
        if (response == null) {
            // The back end refused the access token: it was forgotten and the request is dropped.
            return;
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
