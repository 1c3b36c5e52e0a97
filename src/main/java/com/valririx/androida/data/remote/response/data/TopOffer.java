package com.valririx.androida.data.remote.response.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Locale;

public class TopOffer implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Shared by every instance through the static field; it uses the default locale's pattern, so
     * grouping and decimal signs follow that locale.
     */
    private static DecimalFormat format = new DecimalFormat();

    static {
        // Keeps whole amounts from ending with a bare decimal separator.
        format.setDecimalSeparatorAlwaysShown(false);
    }

    @SerializedName("product_id")
    private String productId;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private double price;
    @SerializedName("final_price")
    private double finalPrice;
    @SerializedName("brand")
    private String brand;
    @SerializedName("image")
    private String image;
    @SerializedName("sold_percent")
    private int soldPercent;
    @SerializedName("percent_off")
    private int percentOff;
    @SerializedName("deal_timeto")
    private String dealTimeTo;
    /**
     * Has no SerializedName annotation; it starts as an empty string until setTimeLeft is called.
     */
    private String timeLeft = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductPrice() {
        return String.format("%s%s", "\u20A6", format.format(finalPrice == 0 ? price : finalPrice));
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDealTimeTo() {
        return dealTimeTo;
    }

    public void setDealTimeTo(String dealTimeTo) {
        this.dealTimeTo = dealTimeTo;
    }

    public int getSoldPercent() {
        return soldPercent;
    }

    public String getFormattedSoldPercent() {
        // Locale.ENGLISH keeps the digits ASCII, and %% yields a literal percent sign, so 35 gives
        // 35%.
        return String.format(Locale.ENGLISH, "%d%%", soldPercent);
    }

    public void setSoldPercent(int soldPercent) {
        this.soldPercent = soldPercent;
    }

    public int getPercentOff() {
        return percentOff;
    }

    public String getFormattedPercentOff() {
        return String.format(Locale.ENGLISH, "%d%%", percentOff);
    }

    public void setPercentOff(int percentOff) {
        this.percentOff = percentOff;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getBrandAndName() {
        // A null or empty brand gives the name alone; otherwise brand and name are joined by one
        // space.
        return TextUtils.isEmpty(brand) ? name : brand + " " + name;
    }

    public boolean hasFinalPrice() {
        // True only for a non-zero final price below price. For example, price 5000 with final
        // 4000 gives true, and final 0 or 5000 gives false.
        return finalPrice != 0 && price > finalPrice;
    }

    public String getFormattedPrice() {
        // Formats the list price every time, ignoring finalPrice.
        return String.format("%s%s", "\u20A6", format.format(price));
    }
}
