/*
 * Models one page of a customer's order history. Each Order groups SubOrders, and each SubOrder
 * carries its merchant, shipping address, item list, payment methods, status texts and money
 * amounts, all kept as JSON strings rather than numbers. The nested types are non-static inner
 * classes, so every instance keeps an implicit reference to the OrderHistoryResponse it belongs
 * to. No nested type has setters, so values are only read after parsing.
 */
package com.valririx.androida.data.remote.response.order;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.catalog.Pagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderHistoryResponse extends ApiGatewayResponse {

    /**
     * Paging details for this page; null when the response omits the key.
     */
    @SerializedName("paginate")
    private Pagination paginate;

    /**
     * Starts empty, so a missing key yields an empty list. An explicit JSON null makes it null,
     * and getData passes that on unchanged.
     */
    @SerializedName("data")
    private List<Order> data = new ArrayList<>();

    public OrderHistoryResponse() {
    }

    public Pagination getPaginate() {
        return paginate;
    }

    public List<Order> getData() {
        return data;
    }

    @Override
    public boolean isEmpty() {
        // A null list and an empty list both count as empty, which covers both ways getData can
        // show there are no orders.
        return data == null || data.isEmpty();
    }

    /**
     * A parent order: its id, status and grand total, plus the sub-orders it is split into.
     */
    public class Order implements Serializable {

        @SerializedName("grandTotal")
        private String grandTotal;

        @SerializedName("parent_id")
        private String parentId;

        @SerializedName("parent_status")
        private String parentStatus;

        /**
         * Like data, this can become null from an explicit JSON null. hasSubOrders guards against
         * that case, but getSubOrders does not.
         */
        @SerializedName("sub_orders")
        private List<SubOrder> subOrders = new ArrayList<>();

        public boolean hasSubOrders() {
            return subOrders != null && !subOrders.isEmpty();
        }

        public String getParentId() {
            return parentId;
        }

        public String getParentStatus() {
            return parentStatus;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public List<SubOrder> getSubOrders() {
            return subOrders;
        }

    }

    /**
     * One part of a parent order, with a single merchant, its own status texts, totals and
     * delivery details.
     */
    public class SubOrder implements Serializable {

        /**
         * Final and pre-filled, and returned directly by their getters, so callers share the
         * stored list.
         */
        @SerializedName("payment_methods")
        private final List<String> paymentMethods = new ArrayList<>();
        @SerializedName("items")
        private final List<SubOrderItem> items = new ArrayList<>();

        @SerializedName("order_id")
        private String orderId;

        @SerializedName("status")
        private String status;

        /**
         * The status text fields are public as well as exposed through getters, so they can be
         * changed directly.
         */
        @SerializedName("status_label")
        public String statusLabel;

        @SerializedName("order_caption")
        public String orderCaption;

        @SerializedName("order_message")
        public String orderMessage;

        @SerializedName("status_time_frame")
        public String statusTimeFrame;

        @SerializedName("status_time_unit")
        public String statusTimeUnit;

        /**
         * Set from can_customer_cancel; false when the key is missing.
         */
        @SerializedName("can_customer_cancel")
        private boolean canceleable;

        @SerializedName("is_order_in_shipped_state")
        private boolean isOrderInShippedState;

        @SerializedName("shipment_updated_at")
        private String shipmentUpdatedAt;

        @SerializedName("estimated_delivery_date")
        private String estimatedDeliveryDate;

        /**
         * Primitive int, so an absent value reads as 0, the same as zero days left.
         */
        @SerializedName("shipment_time_left_in_days")
        private int shipmentTimeLeftInDays;

        /**
         * Money amounts stay as the strings that were sent; nothing here parses them.
         */
        @SerializedName("grand_total")
        private String grandTotal;

        @SerializedName("merchant")
        private Merchant merchant;

        @SerializedName("shipping_amount")
        private String shippingAmount;

        @SerializedName("subtotal")
        private String subtotal;

        /**
         * Public like the status texts, and held as the raw string.
         */
        @SerializedName("countdown_timer")
        public String countdownTimer;

        @SerializedName("is_virtual")
        private boolean isVirtual;

        @SerializedName("shipping_address")
        private ShippingAddress shippingAddress;

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusLabel() {
            return statusLabel;
        }

        public String getOrderCaption() {
            return orderCaption;
        }

        public String getOrderMessage() {
            return orderMessage;
        }

        public String getStatusTimeFrame() {
            return statusTimeFrame;
        }

        public String getStatusTimeUnit() {
            return statusTimeUnit;
        }

        public boolean isCanceleable() {
            return canceleable;
        }

        public boolean isOrderInShippedState() {
            return isOrderInShippedState;
        }

        public String getShipmentUpdatedAt() {
            return shipmentUpdatedAt;
        }

        public String getEstimatedDeliveryDate() {
            return estimatedDeliveryDate;
        }

        public int getShipmentTimeLeftInDays() {
            return shipmentTimeLeftInDays;
        }

        public String getGrandTotal() {
            return grandTotal;
        }

        public Merchant getMerchant() {
            return merchant;
        }

        public String getShippingAmount() {
            return shippingAmount;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getCountdownTimer() {
            return countdownTimer;
        }

        public boolean isVirtual() {
            return isVirtual;
        }

        public List<String> getPaymentMethods() {
            return paymentMethods;
        }

        public ShippingAddress getShippingAddress() {
            return shippingAddress;
        }

        public List<SubOrderItem> getItems() {
            return items;
        }
    }

    /**
     * The seller shown on a sub-order; isValririx is false when the key is absent.
     */
    public class Merchant implements Serializable {

        @SerializedName("shop_id")
        private String shopId;

        @SerializedName("seller_name")
        private String sellerName;

        @SerializedName("seller_email")
        private String sellerEmail;

        @SerializedName("is_valririx")
        private boolean isValririx;

        public String getShopId() {
            return shopId;
        }

        public boolean isValririx() {
            return isValririx;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getSellerEmail() {
            return sellerEmail;
        }

    }


    /**
     * The delivery address of a sub-order.
     */
    public class ShippingAddress implements Serializable {

        @SerializedName("firstname")
        private String firstName;

        @SerializedName("lastname")
        private String lastName;

        @SerializedName("street")
        private String street;

        @SerializedName("city")
        private String city;

        @SerializedName("region")
        private String region;

        @SerializedName("country_id")
        private String countryId;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getStreet() {
            return street;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getCountryId() {
            return countryId;
        }

        @Override
        public String toString() {
            // Joins only street, region and country id. For example, street "5 Park Road", region
            // "North" and country "KE" give "5 Park Road. North, KE". A null part prints as
            // "null", and the name and city are left out.
            return street + ". " + region + ", " + countryId;
        }
    }
}
