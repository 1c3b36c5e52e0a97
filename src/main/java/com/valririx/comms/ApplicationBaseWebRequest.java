package com.valririx.comms;

import android.text.TextUtils;

/**
 * Base of the app's requests: the URL is the resource with its parameters as the query, and the
 * response of the call is handed back to the request.
 */
public abstract class ApplicationBaseWebRequest extends WebserviceRequest {

    @Override
    protected String getResourceAndQuery() {
        String resource = getResource();
        String parameters = getParameters();
        if (TextUtils.isEmpty(parameters)) {
            return resource;
        }
        return (resource == null ? "" : resource) + "?" + parameters;
    }

    /**
     * Called on completion of the call with its response.
     *
     * @param response the response of the call, or an {@link ErrorResponse}
     */
    public abstract void onPostExecute(WebServiceResponse response);
}
