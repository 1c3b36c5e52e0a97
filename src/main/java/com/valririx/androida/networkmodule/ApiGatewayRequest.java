/*
 * Base for GraphQL requests to the API gateway: the query string is the request body, an optional
 * user token travels with it, and each subclass names its result field and response class.
 * handleJSonMapping parses the raw reply, picks data or data.<requestName>, maps that to the
 * subclass's class and attaches the errors block. When no result is found, the whole reply becomes
 * an ApiGatewayErrorResponse instead.
 */
package com.valririx.androida.networkmodule;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valririx.androida.adapters.ValueTypeAdapter;
import com.valririx.comms.WebserviceRequest;

import org.joda.time.DateTime;

public abstract class ApiGatewayRequest extends OldBaseRequest {
    protected String query;
    protected String userToken;

    public ApiGatewayRequest(){

    }

    /**
     * Query-only form: no user token and no progress dialog.
     */
    public ApiGatewayRequest(final String query) {
        this(query, false);
    }

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        return 150L;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        return 10000;
    }

    public ApiGatewayRequest(final String query, final boolean showProgress) {
        this(query, null, showProgress);
    }

    public ApiGatewayRequest(final String query, final String userToken) {
        this(query, userToken, false);
    }

    /**
     * Every other constructor ends here; showProgress goes to OldBaseRequest, which sets
     * cancelable to false.
     */
    public ApiGatewayRequest(final String query, final String userToken, final boolean showProgress) {
        super(showProgress);
        this.query = query;
        this.userToken = userToken;
    }

    @Override
    public String getResource() {
        return null;
    }

    @Override
    public String getBody() {
        return query;
    }

    @Override
    public String getParameters() {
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

    /** Gson that reads the gateway's answers as it sends them (booleans as 0/1, longs, dates). */
    public static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(Boolean.class, ValueTypeAdapter.BOOLEAN_AS_INT_ADAPTER)
                .registerTypeAdapter(Boolean.TYPE, ValueTypeAdapter.BOOLEAN_AS_INT_ADAPTER)
                .registerTypeAdapter(Long.class, ValueTypeAdapter.LONG_ADAPTER)
                .registerTypeAdapter(Long.TYPE, ValueTypeAdapter.LONG_ADAPTER)
                .registerTypeAdapter(DateTime.class, ValueTypeAdapter.DATE_ADAPTER)
                .create();
    }

    @Override
    public ApiGatewayResponse handleJSonMapping(final String json) {
        Gson gson = gson();
        ApiGatewayResponse response = null;
        // Malformed JSON makes parse throw, and a root that is not an object makes getAsJsonObject
        // throw, so such replies raise an exception instead of yielding an error response.
        JsonElement responseJSonElement = new JsonParser().parse(json);
        JsonElement jsonElementData = responseJSonElement.getAsJsonObject().get("data");
        // A missing or non-object data member, e.g. data: null, leaves this null and sends control
        // to the error branch.
        JsonObject jsonObjectData = jsonElementData != null && jsonElementData.isJsonObject()
                ? jsonElementData.getAsJsonObject() : null;
        if (jsonObjectData != null) {
            JsonElement jsonElementResult = getJsonElementResult(jsonObjectData);
            if (jsonElementResult != null) {
                response = gson.fromJson(jsonElementResult, getSuccessResponseClass());
            }
        }
        // The same JSON is read again as an error response, so any errors sent alongside the data
        // stay reachable from the success response.
        if (response != null) {
            response.setErrorResponse(gson.fromJson(json, ApiGatewayErrorResponse.class));
        } else {
            response = gson.fromJson(json, ApiGatewayErrorResponse.class);
        }

        return response;
    }

    private JsonElement getJsonElementResult(final JsonObject jsonObjectData) {
        // An empty request name maps the whole data object; otherwise only its named child is
        // used, e.g. data.login for LoginRequest, and a missing child gives null.
        return TextUtils.isEmpty(getRequestName()) ? jsonObjectData : jsonObjectData.get(getRequestName());
    }

    protected abstract Class<? extends ApiGatewayResponse> getSuccessResponseClass();

    protected abstract String getRequestName();
}
