package com.valririx.androida.networkmodule;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.RequestError;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures the errors returned by the API Gateway.
 */
public class ApiGatewayErrorResponse extends ApiGatewayResponse {

    protected static final String UNKNOWN_SERVICE_ERROR = "UNKNOWN_SERVICE_ERROR";

    @SerializedName("errors")
    private List<RequestError> errors;

    /**
     * Never returns null. A missing "errors" array yields a fresh empty list, and anything added
     * to that list is not stored.
     */
    public List<RequestError> getErrors() {
        return errors == null ? new ArrayList<RequestError>() : errors;
    }

    public boolean isInvalidTokenError() {
        for (RequestError requestError : getErrors()) {
            if (requestError.isInvalidToken()) {
                return true;
            }
        }
        return false;
    }

    public boolean isUnknownServiceError() {
        for (RequestError requestError : getErrors()) {
            if (requestError.isUnknownServiceError()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean hasApiGatewayErrors() {
        return !getErrors().isEmpty();
    }

    /**
     * Returns a text representation of the errors.
     * If there is only 1 error, then the error message is returned as is.
     * With multiple errors, it returns a numbered list of errors.
     *
     * @return string representation of errors.
     */
    @Override
    public String getErrorsAsText() {

        isInvalidTokenError();

        // With no errors the result is "". A single error gives its message without a number.
        if (errors == null || errors.isEmpty()) return "";
        if (errors.size() == 1) return errors.get(0).getMessage();

        StringBuilder builder = new StringBuilder("");
        int errorNumber = 0;

        // Three errors give "1. a\n2. b\n3. c", with no trailing newline. An entry with code
        // INCORRECT_PASSWORD_ERROR keeps its number but gets no message.
        for (RequestError requestError : errors) {
            builder.append(++errorNumber).append(". ");
            if (!requestError.getCode().equals("INCORRECT_PASSWORD_ERROR")) {
                builder.append(requestError.getMessage());
            }
            if (errorNumber < errors.size()) builder.append('\n');
        }
        return builder.toString();
    }

    public void setErrors(List<RequestError> errors) {
        this.errors = errors;
    }
}
