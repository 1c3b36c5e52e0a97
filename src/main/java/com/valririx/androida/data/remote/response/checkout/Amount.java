/*
 * Represents one labelled line of a checkout price breakdown, with its amount, title and code read
 * from JSON. The is* predicates classify the line by comparing code, ignoring case, with the
 * strings in the private TypeCode enum. FlatAmounts walks a list of such lines and picks the
 * subtotal, shipping, wallet and total entries into named fields. getFlatAmounts builds one only
 * for a non-empty list.
 */
package com.valririx.androida.data.remote.response.checkout;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Amount implements Serializable {



    /**
     * Maps each kind of line to the code string the server sends; only getValue is used, for the
     * comparisons below.
     */
    private enum TypeCode{
        SUBTOTAL("subtotal"),
        DISCOUNT("discount"),
        SHIPPING("shipping"),
        HEAVY("heavy_item_charge"),
        COUPON("giftcardaccount"),
        TOTAL("grand_total"),
        GIFTWRAPPING("giftwrapping"),
        WALLETDISCOUNT("valririx_wallet_discount"),
        ORDERDISCOUNT("order_split_discount");
        private String value;

        TypeCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }



    @SerializedName("amount")
    private double amount;
    @SerializedName("title")
    private String title;
    @SerializedName("code")
    private String code;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public  double getAmount() {
        return amount;
    }

    /**
     * Each check needs a non-null code and ignores case, so a code of "Grand_Total" still counts
     * as the total.
     */
    public boolean isTotal(){
        return code.equalsIgnoreCase(TypeCode.TOTAL.getValue());
    }

    public boolean isSubTotal(){
        return code.equalsIgnoreCase(TypeCode.SUBTOTAL.getValue());
    }

    public boolean isWallet(){return code.equalsIgnoreCase(TypeCode.WALLETDISCOUNT.getValue());
    }

    public boolean isShipping(){
        return code.equalsIgnoreCase(TypeCode.SHIPPING.getValue());
    }

    public boolean isDiscount(){
        return code.equalsIgnoreCase(TypeCode.DISCOUNT.getValue());
    }


    public boolean isHeavyItemCharge(){
        return code.equalsIgnoreCase(TypeCode.HEAVY.getValue());
    }

    public boolean isCoupon(){
        return code.equalsIgnoreCase(TypeCode.COUPON.getValue());
    }

    public boolean isGiftWrapping(){return code.equalsIgnoreCase(TypeCode.GIFTWRAPPING.getValue());}

    public boolean isOrderDiscount(){
        return  code.equalsIgnoreCase(TypeCode.ORDERDISCOUNT.getValue());
    }


    /**
     * An inner, non-static class, so it needs an enclosing Amount, which getFlatAmounts supplies.
     * A field stays null when no matching line is present.
     */
    public class FlatAmounts{
        Amount subTotal;
        Amount shipping;
        Amount wallet;
        Amount total;

        public FlatAmounts(List<Amount> amounts){

            if (amounts != null && !amounts.isEmpty()){
                // The checks are independent, so when two lines share a code the later one wins:
                // shipping 5 followed by shipping 7 leaves shipping at 7. Discount, coupon and
                // other codes are skipped.
                for (Amount a : amounts){
                    Log.e("LAMounnt",a.title + "--"  + a.amount);
                    if (a.isWallet()) {
                        this.wallet = a;
                    }
                    if (a.isShipping()) {
                        this.shipping = a;
                    }
                    if (a.isSubTotal()) {
                        this.subTotal = a;
                    }
                    if (a.isTotal()) {
                        this.total = a;
                    }
                }
            }
        }

        public Amount getSubTotal() {
            return subTotal;
        }

        public void setSubTotal(Amount subTotal) {
            this.subTotal = subTotal;
        }

        public Amount getShipping() {
            return shipping;
        }

        public void setShipping(Amount shipping) {
            this.shipping = shipping;
        }

        public Amount getWallet() {
            return wallet;
        }

        public void setWallet(Amount wallet) {
            this.wallet = wallet;
        }

        public Amount getTotal() {
            return total;
        }

        public void setTotal(Amount total) {
            this.total = total;
        }
    }

    /**
     * Returns null for a null or empty list rather than an object with all fields null, so callers
     * must check for null.
     */
    public FlatAmounts getFlatAmounts(List<Amount> amounts){

        if (amounts != null && !amounts.isEmpty()){
            return new FlatAmounts(amounts);
        }
        return null;
    }
}
