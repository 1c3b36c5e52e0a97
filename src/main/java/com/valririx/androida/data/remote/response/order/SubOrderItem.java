/*
 * Holds one line item of an order, filled by Gson from the JSON keys on each field, and carries it
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay
 * in step, because both handle the eight fields in one fixed order. Adding, removing or moving a
 * field means changing both methods together, or later values are read into the wrong fields.
 */
package com.valririx.androida.data.remote.response.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SubOrderItem implements Parcelable {

    @SerializedName("product_id")
    private String productId;

    @SerializedName("name")
    private String name;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("seller")
    private String seller;

    @SerializedName("row_total")
    private String rowTotal;

    @SerializedName("image")
    private String image;

    @SerializedName("parent_product_id")
    private String parent_product_id;


    @SerializedName("can_customer_return")
    private boolean canCustomerReturn;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getSeller() {
        return seller;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRowTotal() {
        return rowTotal;
    }

    public String getImage() {
        return image;
    }

    /**
     * Maps both null and an empty string to "", so callers never get null from this getter; the
     * field itself keeps whatever was parsed, including null, and that raw value is what gets
     * parcelled.
     */
    public String getParentProductId() {
        return TextUtils.isEmpty(parent_product_id) ? "" : parent_product_id;
    }

    public boolean getCanCustomerReturn() {
        return canCustomerReturn;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.quantity);
        dest.writeString(this.seller);
        dest.writeString(this.rowTotal);
        dest.writeString(this.image);
        dest.writeString(this.productId);
        dest.writeString(this.parent_product_id);
        // Stores the boolean as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.canCustomerReturn ? (byte) 1 : (byte) 0);
    }

    public static final Creator<SubOrderItem> CREATOR = new Creator<SubOrderItem>() {
        @Override
        public SubOrderItem createFromParcel(Parcel in) {
            // Builds with the default constructor and assigns the private fields directly, which
            // the anonymous class may do because it is nested inside SubOrderItem.
            SubOrderItem item = new SubOrderItem();
            item.name = in.readString();
            item.quantity = in.readInt();
            item.seller = in.readString();
            item.rowTotal = in.readString();
            item.image = in.readString();
            item.productId = in.readString();
            item.parent_product_id = in.readString();
            item.canCustomerReturn = in.readByte() != 0;

            return item;
        }

        @Override
        public SubOrderItem[] newArray(int size) {
            return new SubOrderItem[size];
        }
    };
}
