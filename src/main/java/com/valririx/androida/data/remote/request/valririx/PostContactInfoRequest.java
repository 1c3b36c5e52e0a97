/*
 * POSTs a contact form of name, email, phone and comment as JSON to the postContactInfo page
 * resource. The reply is mapped into PostContactInfoResponse with Gson. The constructor packs the
 * four strings into a PostContactInfoData, and getBody serializes that object on each call. The
 * query string is null.
 */
package com.valririx.androida.data.remote.request.valririx;

import com.google.gson.Gson;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.request.data.PostContactInfoData;
import com.valririx.androida.data.remote.response.valririx.PostContactInfoResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class PostContactInfoRequest extends OldBaseRequest {

    /**
     * The field is package-private, so code in the same package can read or replace the payload
     * before the request is sent.
     */
    PostContactInfoData contactInfo;

    public PostContactInfoRequest(String name, String email, String phone, String comment) {
        super(true);
        contactInfo = new PostContactInfoData(name, email, phone, comment);
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.POST;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String json) {


        return new Gson().fromJson(json, PostContactInfoResponse.class);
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
        // The JSON key names follow PostContactInfoData's field names or annotations; nothing here
        // renames them.
        return new Gson().toJson(contactInfo);
    }

    @Override
    public String getResource() {
        return "/pages/postContactInfo";
    }

    @Override
    public void onPostExecute() {

    }

}
