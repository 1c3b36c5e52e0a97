/*
 * Reads a push notification payload whose JSON keys map onto private fields through Gson
 * SerializedName annotations, exposing them through getters. getActionType turns the free-text
 * type into an ActionType, and getIsPush turns the is_push text into a boolean.
 */
package com.valririx.androida.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PushData {


    @SerializedName("type")
    private String type;
    @SerializedName("customlink")
    private String customLink;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("seller_id")
    private String sellerId;
    @SerializedName("is_push")
    private String isPush;
    @SerializedName("sid")
    private String sid;

    public String getSellerId() {
        return sellerId;
    }

    public String getSid() {
        return sid;
    }

    /**
     * parseBoolean yields true only for the text true in any letter case; a missing key leaves
     * isPush null, which gives false.
     */
    public Boolean getIsPush() {
        return Boolean.parseBoolean(isPush);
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

    public enum ActionType {
        DEALS("deals"),
        PRODS("prods"),
        UPDATE("update"),
        PRODUCT("product"),
        CATEGORY("category"),
        CATS("cats"),
        HOME("home"),
        CUSTOMLINK("customlink"),
        WEBVIEWLINK("webLinkUrl"),
        SELLERSTORE("sellerstore"),
        CART("cart"),
        CRASH("crash");



        private String name = "";

        ActionType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Matches the trimmed type against each constant's name or its string, ignoring case, in
     * declaration order; for example " webLinkUrl " and "WEBVIEWLINK" both give WEBVIEWLINK. Null,
     * empty, whitespace-only or unknown types fall back to DEALS.
     */
    public ActionType getActionType() {
        if (!TextUtils.isEmpty(type)) {
            String value = type.trim();
            for (ActionType actionType : ActionType.values()) {
                if (actionType.name().equalsIgnoreCase(value) || actionType.getName().equalsIgnoreCase(value)) {
                    return actionType;
                }
            }
        }
        return ActionType.DEALS;
    }
}
