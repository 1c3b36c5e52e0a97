/*
 * POSTs a device type and a device number as a JSON body to the smart card details resource. The
 * reply is mapped into SmartCardDetailsResponse with Gson. The constructor wraps both values in
 * the nested Data object, and getBody serializes that object each time it is called. There is no
 * query string, so getParameters returns null.
 */
package com.valririx.androida.data.remote.request.digitalgoods;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.androida.data.remote.response.digitalgoods.SmartCardDetailsResponse;
import com.valririx.comms.OldWebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class SmartCardDetailsRequest extends OldBaseRequest {

    private Data data;

    /**
     * handleErrorMessage goes straight to the parent, and priority 1 is set after the payload
     * object is built.
     */
    public SmartCardDetailsRequest(boolean handleErrorMessage, String type, String deviceNumber) {
        super(handleErrorMessage);
        data = new Data(type, deviceNumber);
        setPriority(1);
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.POST;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String json) {
        return new Gson().fromJson(json, SmartCardDetailsResponse.class);
    }

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        return 0;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        return 0;
    }

    @Override
    public String getParameters() {
        return null;
    }

    @Override
    public String getBody() {
        // Gson writes the SerializedName keys, giving a body like
        // {"type":"...","DeviceNumber":"..."}. By default Gson leaves out null fields, so a null
        // argument drops its key from the body.
        return new Gson().toJson(data);
    }



    @Override
    public String getResource() {
        return "customer/virtual/getSmartCardDetails";
    }

    @Override
    public void onPostExecute() {

    }

    /**
     * Holds the JSON payload; the constructor always overwrites the empty-string defaults.
     */
    public static class Data {
        @SerializedName("type")
        private String type = "";

        @SerializedName("DeviceNumber")
        private String DeviceNumber = "";

        public Data(String type, String deviceNumber) {
            this.type = type;
            this.DeviceNumber = deviceNumber;
        }
    }

}
