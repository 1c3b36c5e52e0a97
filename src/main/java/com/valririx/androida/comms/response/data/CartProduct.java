/*
 * Gson-mapped cart line item with plain getters. getAttributeIds and getAttributeValues turn the
 * attribute list into two string arrays in the same order, and getCategoryLabel formats only the
 * last category in productCategories.
 */
package com.valririx.androida.comms.response.data;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.model.ProductDetails;

import java.util.List;

import unnamed.CartProductOption;

public class CartProduct {
    @SerializedName("product_id")
    String productId;
    @SerializedName("sku")
    String sku;
    @SerializedName("requested_quantity")
    int requestedQuantity;
    @SerializedName("name")
    String name;
    @SerializedName("product_url")
    String productUrl;
    @SerializedName("thumb_nail")
    String thumbnail;
    @SerializedName("small_image")
    String smallImage;
    @SerializedName("available_quantity")
    int availableQuantity;
    @SerializedName("min_sale_qty")
    int minSaleQty;
    @SerializedName("max_sale_qty")
    int maxSaleQty;
    @SerializedName("price")
    float price;
    /**
     * Filled from "simple" or "configurable"; Gson leaves it null for any other string.
     */
    @SerializedName("type")
    CartType type;
    /**
     * Public, and also readable through isInStock.
     */
    @SerializedName("is_in_stock")
    public boolean inStock;
    @SerializedName("is_backorder")
    boolean backorder;
    @SerializedName("brand")
    String brand;
    @SerializedName("description")
    String description;
    @SerializedName("attributes")
    List<CartProductOption> attributes;
    @SerializedName("productCategories")
    private List<ProductDetails.Category> productCategories;

    public String getProductId() {
        return productId;
    }

    public String getSku() {
        return sku;
    }

    public int getRequestedQuantity() {
        return requestedQuantity;
    }

    public String getName() {
        return name;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    public int getMinSaleQty() {
        return minSaleQty;
    }

    public int getMaxSaleQty() {
        return maxSaleQty;
    }

    public float getPrice() {
        return price;
    }

    public CartType getType() {
        return type;
    }

    public boolean isInStock() {
        return inStock;
    }

    public boolean isBackorder() {
        return backorder;
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public List<CartProductOption> getAttributes() {
        return attributes;
    }

    /**
     * Returns null when attributes is absent and a zero-length array when it is empty. Index i
     * here and in getAttributeValues describe the same option, so an attribute id of 92 becomes
     * "92" at the same position as its value.
     */
    public String[] getAttributeIds() {
        String[] returnArray = null;

        if (attributes != null) {
            returnArray = new String[attributes.size()];

            for (int i = 0; i < returnArray.length; i++) {
                returnArray[i] = Integer.toString(attributes.get(i).getAttributeId());
            }
        }

        return returnArray;
    }

    /**
     * Same null and empty rules and ordering as getAttributeIds, but copies the value strings
     * unchanged.
     */
    public String[] getAttributeValues() {
        String[] returnArray = null;

        if (attributes != null) {
            returnArray = new String[attributes.size()];

            for (int i = 0; i < returnArray.length; i++) {
                returnArray[i] = attributes.get(i).getAttributeValue();
            }
        }

        return returnArray;
    }

    /**
     * Uses only the last category in the list. For example, a last category with id 12 and name
     * Phones yields "id:12, name:Phones;". Returns "" when the list is null or empty, or when that
     * last category reports isEmpty.
     */
    public String getCategoryLabel() {
        String categoryLabel = "";
        if ((productCategories != null) && (!productCategories.isEmpty())) {
            StringBuilder sbCat = new StringBuilder();
            ProductDetails.Category category = productCategories.get(productCategories.size() - 1);
            if (!category.isEmpty()) {
                sbCat.append("id:").append(category.id).append(", name:").append(category.name).append(";");
            }
            categoryLabel = sbCat.toString();
        }
        return categoryLabel;
    }

    /**
     * Gson maps the JSON strings "simple" and "configurable" onto these constants.
     */
    public enum CartType {
        @SerializedName("simple")
        SIMPLE,
        @SerializedName("configurable")
        CONFIGURABLE
    }
}
