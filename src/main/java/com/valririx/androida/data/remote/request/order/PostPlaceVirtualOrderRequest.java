/*
 * Places a virtual order with a POST to the placevirtualorder checkout path, with store_id=1 in
 * the query string and a JSON body built from the nested data classes. The first constructor fills
 * device, basket, upgrade flag, period and type, and the second fills amount, telco id and phone
 * number. getBody serializes whichever set was filled, and a successful reply maps to
 * PostPlaceVirtualOrderResponse.
 */
package com.valririx.androida.data.remote.request.order;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.base.ValririxBaseRequest;
import com.valririx.androida.data.remote.response.order.PostPlaceVirtualOrderResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class PostPlaceVirtualOrderRequest extends ValririxBaseRequest {

    private PostPlaceVirtualOrderRequestData data;

    public PostPlaceVirtualOrderRequest(
            String productSku, String customerId, int isUpgrade, String type, String deviceNumber, String basketId, String subscriptionPeriod) {
        super(true);
        // Only this constructor sets priority 1; the second one leaves whatever priority the base
        // class starts with.
        setPriority(1);
        data = new PostPlaceVirtualOrderRequestData(productSku, customerId, isUpgrade, type, deviceNumber, basketId, subscriptionPeriod);
    }

    public PostPlaceVirtualOrderRequest(
            String productSku, String customerId, String amount, String telcoId, String phoneNumber) {
        super(true);
        data = new PostPlaceVirtualOrderRequestData(productSku, customerId, amount, telcoId, phoneNumber);
    }

    /**
     * Root of the JSON body. payment_method and source are constants written on every request,
     * while amount is set only by the second constructor and otherwise stays null.
     */
    class PostPlaceVirtualOrderRequestData {
        @SerializedName("product_sku") String product_sku;
        @SerializedName("customer_id") String customer_id;
        @SerializedName("amount") String amount;
        final @SerializedName("payment_method") String payment_method = "priralor";
        @SerializedName("extra_info") PostPlaceVirtualOrderRequestDataExtraInfo extra_info;
        final @SerializedName("source") String source = "mobile_android";

        PostPlaceVirtualOrderRequestData(String product_sku, String customer_id, int isUpgrade, String type, String deviceNumber, String basketId, String subscriptionPeriod) {
            this.product_sku = product_sku;
            this.customer_id = customer_id;
            this.extra_info = new PostPlaceVirtualOrderRequestDataExtraInfo(deviceNumber, basketId, isUpgrade, subscriptionPeriod, type);
        }

        PostPlaceVirtualOrderRequestData(String product_sku, String customer_id, String amount, String telcoId, String phoneNumber) {
            this.product_sku = product_sku;
            this.customer_id = customer_id;
            this.amount = amount;
            this.extra_info = new PostPlaceVirtualOrderRequestDataExtraInfo(telcoId, phoneNumber);
        }
    }

    class PostPlaceVirtualOrderRequestDataExtraInfo {
        @SerializedName("device_number") String device_number;
        @SerializedName("basket_id") String basket_id;
        @SerializedName("telco_id") String telco_id;
        @SerializedName("phone_number") String phone_number;
        /**
         * A primitive, so it is always written, as 0 when the second constructor built this
         * object, whereas Gson's default settings drop null string fields.
         */
        @SerializedName("is_upgrade") int is_upgrade;
        @SerializedName("subscription_period") String subscription_period;
        @SerializedName("type") String type;

        PostPlaceVirtualOrderRequestDataExtraInfo(String device_number, String basket_id, int is_upgrade, String subscriptionPeriod, String type) {
            this.device_number = device_number;
            this.basket_id = basket_id;
            this.is_upgrade = is_upgrade;
            // String.valueOf returns the same text for a non-null String, but a null period
            // becomes the text null, so the key is sent rather than omitted.
            this.subscription_period = String.valueOf(subscriptionPeriod);
            this.type = type;
        }

        PostPlaceVirtualOrderRequestDataExtraInfo(String telco_id, String phone_number) {
            this.telco_id = telco_id;
            this.phone_number = phone_number;
        }
    }

    @Override
    public String getResource() {
        return "checkout/cart/placevirtualorder";
    }

    @Override
    public String getParameters() {
        return "store_id=1";
    }

    @Override
    public String getBody() {
        // Example: the first constructor with sku "S1", customer "42", upgrade 1, type "t", device
        // "D", basket "B" and period "12" gives product_sku S1, customer_id 42, the two constants,
        // and an extra_info holding device_number D, basket_id B, is_upgrade 1,
        // subscription_period 12 and type t. amount, telco_id and phone_number are null and left
        // out.
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    @Override
    public WebserviceRequest.Method getMethod() {
        return WebserviceRequest.Method.POST;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return PostPlaceVirtualOrderResponse.class;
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
