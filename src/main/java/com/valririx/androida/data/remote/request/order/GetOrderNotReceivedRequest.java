/*
 * Describes a GET call that reports an order as not received. The base class reads the path, query
 * string, method and reply type from these overrides, and maps a successful reply to
 * GetOrderNotReceivedResponse. No body is sent, and the empty-reply class is null.
 */
package com.valririx.androida.data.remote.request.order;

import com.valririx.androida.data.remote.base.ValririxBaseRequest;
import com.valririx.androida.data.remote.response.order.GetOrderNotReceivedResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class GetOrderNotReceivedRequest extends ValririxBaseRequest {

    private final String customer_id;
    private final String order_number;

    public GetOrderNotReceivedRequest(String customerId, String orderNumber) {
        super(false);
        customer_id = customerId;
        order_number = orderNumber;
    }

    @Override
    public String getResource() {
        return "/sale/order/orderNotReceived";
    }

    @Override
    public String getParameters() {
        // Values are inserted unchanged. For customer "9" and order "2002" the string is
        // customer_id=9&store_id=1&order_number=2002, and a null argument becomes the literal text
        // null.
        return ("customer_id" + "=" + customer_id) + "&" +
                ("store_id" + "=" + 1) + "&"+
                ("order_number" + "=" + order_number);
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.GET;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return GetOrderNotReceivedResponse.class;
    }

    @Override
    public Class<? extends WebServiceResponse> getEmptyResponse() {
        return null;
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
    public void onPostExecute() {

    }
}
