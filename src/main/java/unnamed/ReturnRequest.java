/*
 * Gathers one return for the shop API: the order, the customer, the contact email, the shipping
 * address, how the goods go back, a creation time and its ReturnItem lines. It is filled field by
 * field through setters. It then becomes the body of the POST to returns in
 * ServiceRequest.createReturn, where Gson writes each annotated field under its snake_case key.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A return the customer asks for: the order, who, the products, and how they go back (dropped off or picked up). */
public class ReturnRequest {

    @SerializedName("order_id")
    private String orderId;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("customer_email")
    private String customerEmail;
    @SerializedName("contact_email")
    private String contactEmail;
    @SerializedName("shipping_address")
    private String shippingAddress;
    @SerializedName("return_type")
    private String returnType;
    @SerializedName("return_location")
    private String returnLocation;
    @SerializedName("dropoff_location")
    private String dropOffLocation;
    @SerializedName("pickup_date")
    private String pickupDate;
    /**
     * A plain long number rather than formatted text like pickupDate.
     */
    @SerializedName("created_at")
    private long createdAt;
    /**
     * Gson writes this as a JSON array of ReturnItem objects.
     */
    private List<ReturnItem> items;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setReturnLocation(String returnLocation) {
        this.returnLocation = returnLocation;
    }

    public void setDropOffLocation(String dropOffLocation) {
        this.dropOffLocation = dropOffLocation;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setItems(List<ReturnItem> items) {
        this.items = items;
    }
}
