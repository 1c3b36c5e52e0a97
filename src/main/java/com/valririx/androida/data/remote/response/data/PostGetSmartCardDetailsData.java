/*
 * Gson-mapped smart card account lookup holding customer and account identifiers, the available
 * Product bouquets, the current bouquet, a basket id, an invoice period and a list of duration
 * maps. Each call flattens the duration maps into a list of values or a list of keys, and the
 * invoice period serves as an index into the values list to pick the current duration. Missing
 * integer fields read as -1, and isEmpty tells callers whether the customer data and option lists
 * are all present.
 */
package com.valririx.androida.data.remote.response.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.utils.CurrencyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class PostGetSmartCardDetailsData {
    @SerializedName("CustomerNumber")
    private String CustomerNumber;

    @SerializedName("CustomerName")
    private String CustomerName;

    @SerializedName("AccountNumber")
    private String AccountNumber;

    @SerializedName("Products")
    private ArrayList<Product> Products;

    /**
     * A JSON array of objects; getDurations and getDurationKeys flatten the entries of all of
     * them.
     */
    @SerializedName("Durations")
    private ArrayList<Map<String, String>> Durations;

    @SerializedName("BasketId")
    private Integer BasketId;

    @SerializedName("InvoicePeriod")
    private Integer InvoicePeriod;

    @SerializedName("CurrentBouquet")
    private Product CurrentBouquet;

    public String getCustomerName() {
        return CustomerName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getCustomerNumber() {
        return CustomerNumber;
    }

    /**
     * The field is boxed so that absence can be detected; null maps to -1.
     */
    public int getInvoicePeriod() {
        return InvoicePeriod != null ? InvoicePeriod : -1;
    }

    public ArrayList<Product> getProducts() {
        return Products;
    }

    /**
     * Builds a new list on each call from the values of each map in turn, so [{"1":"Monthly"}]
     * gives ["Monthly"]; it returns an empty list, never null, when Durations is absent.
     */
    public ArrayList<String> getDurations() {
        ArrayList<String> keys = new ArrayList<>();
        if (Durations != null) {
            for (Map<String, String> map : Durations) {
                keys.addAll(map.values());
            }
        }
        return keys;
    }

    /**
     * Walks the maps the same way getDurations does but collects the keys, so for the same data
     * each position lines up with the values list.
     */
    public ArrayList<String> getDurationKeys() {
        ArrayList<String> keys = new ArrayList<>();
        if (Durations != null) {
            for (Map<String, String> map : Durations) {
                keys.addAll(map.keySet());
            }
        }

        return keys;
    }

    public int getBasketId() {
        return BasketId != null ? BasketId : -1;
    }

    /**
     * Needs a period above 0 and below the number of duration values. For example, period 2 with
     * the values [A, B, C] returns C, while period 0, -1 (absent) or 3 returns an empty string.
     */
    public String getCurrentInvoicePeriod() {
        if (getInvoicePeriod() > 0) {
            if (getDurations() != null && !getDurations().isEmpty() && getInvoicePeriod() < getDurations().size()) {
                return getDurations().get(getInvoicePeriod());
            }
        }

        return "";
    }

    public Product getCurrentBouquet() {
        return CurrentBouquet;
    }

    /**
     * Returns true if the name, account number or customer number is null or empty, or if there
     * are no products or no duration values; only a fully filled record returns false.
     */
    public boolean isEmpty() {
        if (!TextUtils.isEmpty(CustomerName) &&
                !TextUtils.isEmpty(AccountNumber) &&
                !TextUtils.isEmpty(CustomerNumber)){
            if (Products == null || Products.isEmpty() || getDurations() == null || getDurations().isEmpty()){
                return true;
            }else{
                return false;
            }
        }else{
            return true;
        }
    }

    /**
     * One bouquet entry with a key, a name and integer prices, which the getters expose as
     * BigDecimal.
     */
    public static class Product {
        @SerializedName("Key")
        private String key;

        @SerializedName("Name")
        private String productName;

        @SerializedName("Price")
        private Integer price;

        @SerializedName("SpecialPrice")
        private Integer specialPrice;

        public String getProductName() {
            return productName;
        }

        /**
         * Returns null, not zero, when the price is absent, so callers must check before using it.
         */
        public BigDecimal getPrice() {
            return price != null ? new BigDecimal(price) : null;
        }

        public BigDecimal getSpecialPrice() {
            return specialPrice != null ? new BigDecimal(specialPrice): null;
        }

        public String getKey() {
            return key;
        }

        /**
         * Appends the name cut to its first 100 characters, then, in parentheses, the special
         * price formatted by CurrencyUtil, or the price if there is no special price. For example,
         * "Basic" with price 500 and no special price gives "Basic(", the formatted 500 and ")".
         * Without prices the parentheses are left out, and with neither a name nor a price the
         * result is empty.
         */
        public String getBouquetDisplayName() {
            StringBuilder sb = new StringBuilder();
            if (productName != null) {
                if (productName.length() > 100) {
                    sb.append(productName.substring(0, 100));
                } else {
                    sb.append(productName);
                }
            }
            BigDecimal price = getPrice();
            BigDecimal specialPrice = getSpecialPrice();

            if (price != null || specialPrice != null) {
                sb.append('(');
                if (specialPrice != null) {
                    sb.append(CurrencyUtil.toCurrency(specialPrice));
                } else if (price != null) {
                    sb.append(CurrencyUtil.toCurrency(price));
                }
                sb.append(')');
            }
            return sb.toString();
        }

        /**
         * Compares keys without regard to case, so the keys "abc" and "ABC" count as equal; any
         * object that is not a Product gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (obj instanceof Product) {
                return ((Product) obj).key.equalsIgnoreCase(this.key);
            }
            return false;
        }

        /**
         * True if the display name, the key or the name is empty, or if either price is missing; a
         * Product counts as filled only when it has both prices.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(getBouquetDisplayName()) ||
                    TextUtils.isEmpty(key) ||
                    TextUtils.isEmpty(productName) ||
                    getPrice() == null ||
                    getSpecialPrice() == null;
        }
    }
}
