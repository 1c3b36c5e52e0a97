/*
 * One returned product line in a return request, filled through setters. Gson writes the annotated
 * fields under snake_case keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** A product of a return: how many of how many ordered, why, and what it cost. */
public class ReturnItem {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("product_name")
    private String productName;
    private double subtotal;
    @SerializedName("reason_key")
    private String reasonKey;
    @SerializedName("ordered_quantity")
    private int orderedQuantity;
    /**
     * Set apart from orderedQuantity, and the setters store whatever int they are given.
     */
    @SerializedName("return_quantity")
    private int returnQuantity;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setReasonKey(String reasonKey) {
        this.reasonKey = reasonKey;
    }

    public void setOrderedQuantity(int orderedQuantity) {
        this.orderedQuantity = orderedQuantity;
    }

    public void setReturnQuantity(int returnQuantity) {
        this.returnQuantity = returnQuantity;
    }
}
