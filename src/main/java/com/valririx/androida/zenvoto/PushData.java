/*
 * Gson-mapped model of a push payload, with each field filled from the JSON key named in its
 * SerializedName. Most getters return the raw strings. getIsPush turns is_push into a boolean, and
 * getActionType maps type onto the ActionType enum, falling back to DEALS.
 */
package com.valririx.androida.zenvoto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class PushData {

    @SuppressWarnings("unused") @SerializedName("sid") private String sid;

    @SerializedName("seller_id") private String sellerId;

    @SerializedName("is_push") private String isPush;

    @SerializedName("type") private String type;

    @SerializedName("customlink") private String customLink;

    @SerializedName("category_name") private String categoryName;

    @SerializedName("category_id") private String categoryId;

    @SerializedName("product_id") private String productId;

    @SuppressWarnings("unused")
    public String getSellerId() {
        return sellerId;
    }

    public String getSid() {
        return sid;
    }

    public Boolean getIsPush() {
        // Boolean.parseBoolean returns true only for "true" in any letter case, so null, "1" or
        // "yes" all read as false.
        return Boolean.parseBoolean(this.isPush);
    }

    public String getType() {
        return type;
    }

    public String getCustomLink() {
        return customLink;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductId() {
        return productId;
    }

    public ActionType getActionType() {
        if (!TextUtils.isEmpty(type)) {
            try {
                // Upper-cases with Locale.ROOT and trims before matching constant names; for
                // example, " Cart " becomes CART. A null, empty or unknown type such as "promo"
                // gives DEALS.
                return ActionType.valueOf(type.toUpperCase(Locale.ROOT).trim());
            } catch (IllegalArgumentException ignored) {
                // unknown type falls back to the default action below
            }
        }
        return ActionType.DEALS;
    }

    public enum ActionType {
        DEALS("deals"), PRODS("prods"), UPDATE("update"), PRODUCT("product"), CATEGORY("category"), CATS("cats"), HOME("home"), CUSTOMLINK("customlink"), SELLERSTORE("sellerstore"), CART("cart"), CRASH("crash");

        /**
         * Lowercase wire value that GcmIntentService compares against the push type, ignoring
         * case.
         */
        private String name;

        ActionType(String name) {
            this.name = name;
        }


        public String getName() {
            return name;
        }
    }
}
