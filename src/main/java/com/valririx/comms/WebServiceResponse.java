package com.valririx.comms;

import com.google.gson.annotations.SerializedName;

public abstract class WebServiceResponse {

    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_FAIL = "fail";

    public static final String KEY_STATUS  = "status";
    /**
     * This has the same text as STATUS_SUCCESS, but this one names a key, not a status value.
     */
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_ERROR   = "error";



    /**
     * Only status has an explicit Gson name. The other non-transient fields map by their own field
     * names.
     */
    @SerializedName(KEY_STATUS)
    protected String    status;
    protected String    message;
    protected int       httpResponseStatusCode;
    protected String    httpResponseReason;

    /**
     * Both are in milliseconds and stay 0 until code in this package sets them.
     */
    private long        callDuration;
    private long        parsingDuration;


    /**
     * The payload received with this response
     */
    String payload;

    public String getStatus() {
        return status;
    }




    public String getMessage() {
        return message;
    }


    /**
     * Set the payload received by this response
     *
     * @param payload as a string received from the webservice
     *
     */
    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * Get the payload received with this response
     *
     * @return the payload received from web service
     */
    public String getPayload() {
        return payload;
    }

    /**
     * This writes the same field as setHttpResponseStatusCode, so either setter gives the same
     * result.
     */
    public void setStatusCode(int httpResponseStatusCode) {
        this.httpResponseStatusCode = httpResponseStatusCode;
    }

    public void setStatusReason(String httpResponseReason) {
        this.httpResponseReason = httpResponseReason;
    }


    /**
     * The status code that was returned by the server on HTTP
     *
     * @return the http status code
     */
    public int getHttpResponseStatusCode() {
        return httpResponseStatusCode;
    }


    public void setHttpResponseStatusCode(int httpResponseStatusCode) {
        this.httpResponseStatusCode = httpResponseStatusCode;
    }

    public String getHttpResponseReason() {
        return httpResponseReason;
    }

    public void setHttpResponseReason(String httpResponseReason) {
        this.httpResponseReason = httpResponseReason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Package-private, so only com.valririx.comms records timings. The value is taken as
     * milliseconds.
     */
    void setCallDuration(long callDurationInMilliSeconds) {
        this.callDuration = callDurationInMilliSeconds;
    }

    void setParsingDuration(long parsingDurationInMilliSeconds) {
        this.parsingDuration = parsingDurationInMilliSeconds;
    }

    /**
     * The time taken to call the server and obtain a response.
     *
     * @return the call duration
     */
    public long getCallDuration() {
        return callDuration;
    }

    /**
     * The time taken to parse the json into bean and obtain a pojo.
     *
     * @return the parsing duration
     */
    public long getParsingDuration() {
        return parsingDuration;
    }
}
