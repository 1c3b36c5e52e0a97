/*
 * Base for GraphQL requests to the API gateway. The query string is sent as the body, along with
 * an optional user token. Each subclass names the field under "data" that holds its result and the
 * class to parse it into. handleJSonMapping parses that result and attaches the whole reply as an
 * ApiGatewayErrorResponse, or returns only the error response when no result is found.
 */
package com.valririx.androida.data.remote.apigateway;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valririx.androida.adapters.ValueTypeAdapter;
import com.valririx.androida.networkmodule.OldBaseRequest;
import com.valririx.comms.WebserviceRequest;

import org.joda.time.DateTime;

public abstract class ApiGatewayRequest extends OldBaseRequest {


    protected String query;

    protected String userToken;

    public ApiGatewayRequest() {
        super();
    }

    public ApiGatewayRequest(String query) {
        this(query, false);
    }

    public ApiGatewayRequest(String query, boolean logTraffic) {
        this(query, null, logTraffic);
    }

    public ApiGatewayRequest(String query, String userToken) {
        this(query, userToken, false);
    }

    /**
     * All the shorter constructors end here. logTraffic goes to the base request, and userToken is
     * null unless given.
     */
    public ApiGatewayRequest(String query, String userToken, boolean logTraffic) {
        super(logTraffic);
        this.query = query;
        this.userToken = userToken;
    }

    /**
     * Fixed limits reported for every gateway request: 150 ms of call time and a payload of 10000
     * bytes.
     */
    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        return 150;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        return 10000;
    }


    @Override
    public String getBody() {
        return query;
    }

    /**
     * Parameters and resource are both null, because the request uses the GRAPHQL method with the
     * query as its body.
     */
    @Override
    public String getParameters() {
        return null;
    }

    @Override
    public String getResource() {
        return null;
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.GRAPHQL;
    }


    @Override
    public String getUserToken() {
        return userToken;
    }


    @Override
    public ApiGatewayResponse handleJSonMapping(String jsonString) {
        // Registers the ValueTypeAdapter adapters for boolean, long and DateTime fields, covering
        // both boxed and primitive types.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Boolean.class, ValueTypeAdapter.BOOLEAN_AS_INT_ADAPTER)
                .registerTypeAdapter(boolean.class, ValueTypeAdapter.BOOLEAN_AS_INT_ADAPTER)
                .registerTypeAdapter(Long.class, ValueTypeAdapter.LONG_ADAPTER)
                .registerTypeAdapter(long.class, ValueTypeAdapter.LONG_ADAPTER)
                .registerTypeAdapter(DateTime.class, ValueTypeAdapter.DATE_ADAPTER)
                .create();

        JsonObject root = new JsonParser().parse(jsonString).getAsJsonObject();
        // "data" is used only when it is a JSON object, so a missing or null "data" leads to the
        // error-only path.
        JsonObject data = root.has("data") && root.get("data").isJsonObject() ? root.getAsJsonObject("data") : null;
        ApiGatewayResponse response = null;

        if (data != null) {
            JsonElement result = getJsonElementResult(data);
            if (result != null) {
                response = gson.fromJson(result, getSuccessResponseClass());
            }
        }

        // The error view is parsed from the whole JSON and attached to the success response, since
        // one reply can hold both a result and errors.
        if (response != null) {
            response.setErrorResponse(gson.fromJson(jsonString, ApiGatewayErrorResponse.class));
        } else {
            response = gson.fromJson(jsonString, ApiGatewayErrorResponse.class);
        }

        return response;
    }

    /**
     * An empty request name makes the whole data object the result. Otherwise the named child is
     * used, and if it is absent the result is null.
     */
    private JsonElement getJsonElementResult(JsonObject data) {
        if (TextUtils.isEmpty(getRequestName())) {
            return data;
        }

        return data.get(getRequestName());
    }

    protected abstract Class<? extends ApiGatewayResponse> getSuccessResponseClass();

    protected abstract String getRequestName();


}
