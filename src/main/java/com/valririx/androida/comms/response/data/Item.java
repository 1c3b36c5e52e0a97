/*
 * Holds one item's data as read from JSON by Gson, each field filled from the key named in its
 * SerializedName annotation, and lets the item travel between Android components as a Parcelable.
 * Static setters write a field on a given item and return the value; getters read fields back;
 * writeToParcel flattens all seven fields in a fixed order.
 */
package com.valririx.androida.comms.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.ItemCreator;

public class Item implements Parcelable {
    /**
     * Android finds the Parcel reader by this exact field name, CREATOR.
     */
    public static final Creator<Item> CREATOR = new ItemCreator();
    @SerializedName("name")
    private String name;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("seller")
    private String seller;
    /**
     * Kept as text exactly as the JSON gives it; nothing here parses it as a number.
     */
    @SerializedName("row_total")
    private String rowTotal;
    @SerializedName("image")
    private String image;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("can_customer_return")
    private boolean customerReturnable;

    /**
     * Each static setter writes the field on the passed item and returns the same value, so
     * setQuantity(item, 3) sets quantity and yields 3; a null item throws NullPointerException.
     */
    public static int setQuantity(Item item, int quantity) {
        item.quantity = quantity;
        return quantity;
    }

    public static String setName(Item item, String name) {
        item.name = name;
        return name;
    }

    public static String setSeller(Item item, String seller) {
        item.seller = seller;
        return seller;
    }

    public static String setRowTotal(Item item, String rowTotal) {
        item.rowTotal = rowTotal;
        return rowTotal;
    }

    public static String setProductId(Item item, String productId) {
        item.productId = productId;
        return productId;
    }

    public static String setImage(Item item, String image) {
        item.image = image;
        return image;
    }

    public static boolean setCustomerReturnable(Item item, boolean customerReturnable) {
        item.customerReturnable = customerReturnable;
        return customerReturnable;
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

    public boolean isCustomerReturnable() {
        return customerReturnable;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A Parcel stores no field names, so a reader must take values in this order: name,
        // quantity, seller, rowTotal, image, productId, flag.
        parcel.writeString(name);
        parcel.writeInt(quantity);
        parcel.writeString(seller);
        parcel.writeString(rowTotal);
        parcel.writeString(image);
        parcel.writeString(productId);
        // The flag is written as an int: 1 for true, 0 for false.
        parcel.writeInt(customerReturnable ? 1 : 0);
    }
}
