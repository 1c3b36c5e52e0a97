/*
 * Shared parent of the Zenvoto requests. It forwards the customer id, and the email when given, to
 * ApiGatewayRequest, and also acts as a MobileEngageListener that supplies a user name and
 * password. Subclasses only name the request and declare its success type.
 */
package com.valririx.androida.data.remote.request.zenvoto;

import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.zenvoto.ZenvotoBaseResponse;
import com.valririx.comms.MobileEngageListener;

/**
 * Serves as a base for all Zenvoto requests
 */
public abstract class ZenvotoBaseRequest extends ApiGatewayRequest implements MobileEngageListener {

    public ZenvotoBaseRequest(String customerId) {
        super(customerId);
    }

    public ZenvotoBaseRequest(String customerId, String email) {
        super(customerId, email);
    }

    /**
     * The json argument is ignored, so every reply, whatever it contains, maps to a new empty
     * ZenvotoBaseResponse.
     */
    @Override
    public ApiGatewayResponse handleJSonMapping(String json) {
        return new ZenvotoBaseResponse();
    }

    /**
     * Returns a fixed constant that is the same for every request; getPassword below follows the
     * same pattern.
     */
    @Override
    public String getUserName() {
        return "YOUR_ZENVOTO_APPLICATION_CODE";
    }

    @Override
    public String getPassword() {
        return "YOUR_ZENVOTO_APPLICATION_PASSWORD";
    }
}
