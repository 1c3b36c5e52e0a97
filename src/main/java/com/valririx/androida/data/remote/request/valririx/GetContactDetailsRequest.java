/*
 * Fetches the contact-us CMS block with a GET that has no body and maps the JSON reply into
 * GetContactDetailsResponse through Gson. The block id is fixed inside the resource path, so
 * getParameters returns null.
 */
package com.valririx.androida.data.remote.request.valririx;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.response.valririx.GetContactDetailsResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class GetContactDetailsRequest extends OldBaseRequest {

    /**
     * Takes no arguments and makes no explicit super call, so the parent's no-argument constructor
     * applies.
     */
    public GetContactDetailsRequest() {
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.GET;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String json) {
        return new Gson().fromJson(json, GetContactDetailsResponse.class);
    }

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        // The limits here, 150 ms and 10000 bytes, are the same pair set by
        // GetToggleLikeItemRequest, PostContactInfoRequest and PostCrashReportRequest.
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
        return null;
    }

    @Override
    public String getResource() {
        return "/pages/getCmsBlockContent?blockId=contact_us";
    }

    @Override
    public void onPostExecute() {

    }

}
