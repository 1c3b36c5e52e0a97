/*
 * Shared base for login calls. It fixes the method to POST, supplies no query parameters, sets
 * priority 1, and parses each reply into a LoginResponse through GsonInstrumentation. Subclasses
 * supply getLoginType.
 */
package com.valririx.androida.comms.request.user;

import com.google.gson.Gson;
import com.valririx.comms.OldWebServiceResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import unnamed.BaseRequest;
import unnamed.LoginResponse;
import unnamed.Request;

public abstract class LoginRequest extends BaseRequest {

    public LoginRequest() {
        super(true);
        setPriority(1);
    }

    public abstract LoginType getLoginType();

    @Override
    public long getAcceptedCallTimeInMilliseconds() {
        return 150;
    }

    @Override
    public int getAcceptedPayloadSizeInBytes() {
        return 10000;
    }

    @Override
    public Request.Method getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getParameters() {
        // Returns null, so this class contributes no query string to the request.
        return null;
    }

    @Override
    public OldWebServiceResponse handleJSonMapping(String data) {
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, data, LoginResponse.class);
    }

    /**
     * toString gives the wire label, which for GOOGLE is "GooglePlus" rather than the constant
     * name.
     */
    public enum LoginType {
        FACEBOOK("Facebook"),
        GOOGLE("GooglePlus"),
        EMAIL("Email");

        String value;

        LoginType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
