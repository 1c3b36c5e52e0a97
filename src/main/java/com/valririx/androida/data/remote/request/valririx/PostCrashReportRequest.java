/*
 * POSTs a crash report to the notifications resource. The CrashReportdata passed in is kept by
 * reference and turned into JSON by Gson whenever getBody runs. The reply is mapped into
 * PostCrashReportResponse, and the request has no query string.
 */
package com.valririx.androida.data.remote.request.valririx;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.request.data.CrashReportdata;
import com.valririx.androida.data.remote.response.valririx.PostCrashReportResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class PostCrashReportRequest extends OldBaseRequest {

    private CrashReportdata data;

    /**
     * The object is stored, not copied, so any change made to it before sending appears in the
     * body.
     */
    public PostCrashReportRequest(CrashReportdata data) {
        super(true);
        this.data = data;
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.POST;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String json) {
        return new Gson().fromJson(json, PostCrashReportResponse.class);
    }

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        return 150;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        return 10000;

    }

    @Override
    public String getParameters() {
        return null;
    }

    @Override
    public String getBody() {
        // If data is null, Gson's toJson returns the text "null" as the body.
        return new Gson().toJson(data);
    }

    @Override
    public String getResource() {
        return "/v1/notifications";
    }

    @Override
    public void onPostExecute() {

    }
}
