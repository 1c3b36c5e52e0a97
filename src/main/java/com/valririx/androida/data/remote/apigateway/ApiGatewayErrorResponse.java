/*
 * Holds the errors list of an API gateway reply, which Gson fills from the "errors" key. It tells
 * whether any error is an invalid token or an unknown service error, and it builds a display text.
 * Building that text also clears the stored user preferences when an invalid token error is
 * present.
 */
package com.valririx.androida.data.remote.apigateway;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.RequestError;
import com.valririx.androida.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class ApiGatewayErrorResponse extends ApiGatewayResponse {

    protected static final String UNKNOWN_SERVICE_ERROR = "UNKNOWN_SERVICE_ERROR";

    @SerializedName("errors")
    private List<RequestError> errors;

    /**
     * Returns an empty list in place of null, so the loops below and hasApiGatewayErrors need no
     * null check.
     */
    public List<RequestError> getErrors() {
        return errors == null ? new ArrayList<>() : errors;
    }

    public boolean isInvalidTokenError() {
        for (RequestError error : getErrors()) {
            if (error.isInvalidToken()) {
                return true;
            }
        }
        return false;
    }

    public boolean isUnknownServiceError() {
        for (RequestError error : getErrors()) {
            if (error.isUnknownServiceError()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getErrorsAsText() {
        // An invalid token means the stored session is no longer usable
        if (isInvalidTokenError()) UserPreferences.getInstance(App.getContext()).clearAll();
        // With no errors the text is empty, and a single error gives its message with no number.
        if (errors == null || errors.isEmpty()) return "";
        if (errors.size() == 1) {
            return errors.get(0).getMessage();
        }
        // Several errors are numbered from 1 and joined by newlines, with none after the last: two
        // errors give "1. first\n2. second". An INCORRECT_PASSWORD_ERROR code shows the app's
        // err_profile_password string in place of its message.
        StringBuilder errorsString = new StringBuilder("");
        int index = 0;
        for (RequestError error : errors) {
            index++;
            errorsString.append(index).append(". ");
            if (error.getCode().equals("INCORRECT_PASSWORD_ERROR")){
                errorsString.append(App.getContext().getString(R.string.err_profile_password));
            }else{
                errorsString.append(error.getMessage());
            }

            if (index < errors.size()) {
                errorsString.append('\n');
            }
        }
        return errorsString.toString();
    }

    public void setErrors(List<RequestError> errors) {
        this.errors = errors;
    }


    /**
     * Always false, even when the errors list is empty.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean hasApiGatewayErrors() {
        return !getErrors().isEmpty();
    }
}
