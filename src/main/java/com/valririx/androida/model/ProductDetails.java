/*
 * Holds one product as Gson parses it from JSON, and turns its raw string flags, region lists and
 * image paths into values the UI can use. Flag-like attributes arrive as strings such as "1" or
 * "true" and are read through the is... checks, and most string getters turn null or empty into
 * "". Stock is judged at two levels: the product-wide fields in isInStock, and the per-variant
 * maps in productVariants.associatedProducts through isSimpleInStock. getSellerInfo packs seller
 * details into an Android Bundle, and readSellerInfo reads them back into a new instance that
 * holds only those seller fields.
 */
package com.valririx.androida.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.LocationList;
import unnamed.VariantStock;

public class ProductDetails implements Serializable {

    @SerializedName("sku")
    private String sku;
    @SerializedName("icon_detail_url")
    public String icon_detail_url;
    @SerializedName("small_image")
    public String small_image;
    @SerializedName("thumb_nail")
    public String thumb_nail;
    @SerializedName("min_sale_qty")
    public int min_sale_qty;
    @SerializedName("max_sale_qty")
    public int max_sale_qty;
    @SerializedName("name")
    private String name;
    @SerializedName("brand_name")
    private String brand_name = "";
    @SerializedName("brand_value")
    private String brand_value = "";
    @SerializedName("short_description")
    public String short_description;
    @SerializedName("description")
    public String description;
    @SerializedName("price")
    public double price;
    @SerializedName("final_price")
    public double final_price;
    @SerializedName("special_price")
    public double special_price;
    @SerializedName("product_url")
    public String product_url;
    @SerializedName("quantity_sold")
    public int quantity_sold;
    @SerializedName("stock_quantity")
    public int stock_quantity;
    @SerializedName("entity_id")
    private String entity_id;
    @SerializedName("backorders")
    public int backorders;
    @SerializedName("seller_id")
    public String seller_id;
    @SerializedName("is_valririx_seller")
    private String is_valririx_seller = "";
    public String shop_name;

    @SerializedName("status")
    public String status;
    @SerializedName("sold_by")
    public String sold_by;
    @SerializedName("images")
    public List<ProductImage> images;
    @SerializedName("seller_phone")
    public String seller_phone;
    @SerializedName("seller_whatsapp")
    public String seller_whatsapp;

    @SerializedName("productCategories")
    private List<Category> productCategories = null;

    @SerializedName("productVariants")
    public ProductVariant productVariants;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("total_sold")
    public int total_sold;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("delivery_locations")
    private LocationList delivery_locations;
    @SerializedName("free_shipping_locations")
    private LocationList free_shipping_locations;
    @SerializedName("pod_locations")
    private LocationList pod_locations;

    @SerializedName("is_valririx")
    private boolean is_valririx;

    @SerializedName("mirakl_7dayreturn")
    private String mirakl_7dayreturn;

    @SerializedName("mirakl_14dayreturn")
    private String mirakl_14dayreturn;

    @SerializedName("mirakl_30dayreturn")
    private String mirakl_30dayreturn;

    @SerializedName("max_return_period")
    public int max_return_period;

    @SerializedName("type_id")
    private String type_id;
    @SerializedName("delivery_day")
    public String delivery_day;

    @SerializedName("is_free_shipping")
    private String is_free_shipping;
    @SerializedName("is_pay_on_delivery")
    public String is_pay_on_delivery;
    @SerializedName("in_stock")
    public String in_stock;

    @SerializedName("is_merchant_premium_seller")
    public String is_merchant_premium_seller;

    @SerializedName("is_premium")
    private String is_premium;
    @SerializedName("seller_email")
    public String seller_email;
    @SerializedName("url_key")
    private String url_key;
    @SerializedName("seller_city")
    private String seller_city;
    @SerializedName("seller_state")
    private String seller_state;
    @SerializedName("seller_country")
    private String seller_country;
    /**
     * Has no Gson annotation; in this class only readSellerInfo sets it, and getSellerInfo passes
     * it on.
     */
    private String coverImageUrl = "";
    private String profileImageUrl = "";

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }


    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Returns the id with surrounding whitespace trimmed; the field must be set, because trim is
     * called on it directly.
     */
    public String getEntity_id() {
        return entity_id.trim();
    }

    /**
     * Returns the SKU trimmed, with the same rule that the field must be set.
     */
    public String getSku() {
        return sku.trim();
    }

    /**
     * Prefixes the brand when a real one is present. For example, brand "Blue" and name "Kettle"
     * give "Blue Kettle", while brand "" or "FALSE" gives just "Kettle". getName falls back to "",
     * so the result is never null.
     */
    public String getProductName() {
        if (getBrandName().equalsIgnoreCase("") || getBrandName().equalsIgnoreCase("false")) {
            return getName();
        }
        return getBrandName() + " " + getName();
    }

    /**
     * True only when the variant block exists and holds at least one attribute; an empty
     * attributes list counts as no variants.
     */
    public boolean hasVariants() {
        return productVariants != null && productVariants.attributes != null
                && !productVariants.attributes.isEmpty();
    }

    /**
     * Looks up the map for parentId in associatedProducts, then the entry for childInstance in it,
     * and an empty childInstance falls back to parentId. For example, parentId "10" and
     * childInstance "" read entry "10" of map "10"; stock 0 with backorder 2 gives true. An empty
     * parentId, a missing map or a missing entry gives false. productVariants must be non-null
     * whenever parentId is given.
     */
    public boolean isSimpleInStock(String childInstance, String parentId) {
        boolean isInStock = false;
        if (!TextUtils.isEmpty(parentId)) {
            Map<String, VariantStock> childInfo = productVariants.associatedProducts.get(parentId);
            if (TextUtils.isEmpty(childInstance)) {
                childInstance = parentId;
            }
            isInStock = childInfo != null && childInfo.get(childInstance) != null
                    && (childInfo.get(childInstance).stockQuantity != 0 || childInfo.get(childInstance).backorderQuantity != 0);
        }
        return isInStock;
    }

    public boolean isConfigurable() {
        // getTypeId turns null into "", so a missing type gives false here.
        return getTypeId().equalsIgnoreCase("configurable");
    }

    /**
     * Needs both the in_stock flag and a positive stock_quantity or backorders count; in_stock "1"
     * with stock 0 and backorders 0 gives false.
     */
    public boolean isInStock() {
        return in_stock != null && (in_stock.equalsIgnoreCase("true") || in_stock.equalsIgnoreCase("1")) &&
                (backorders > 0 || stock_quantity > 0);
    }

    public String getDeliveriedOrdersRoundedDown() {
        return AppUtils.formatCount(quantity_sold);
    }

    public String getTotalSoldDown(){
        return AppUtils.formatCount(total_sold);
    }

    /**
     * Exact membership test of the region among the delivery list's items; a null or empty list
     * gives false.
     */
    public boolean isDeliveryAvailable(String region) {
        return delivery_locations != null && !delivery_locations.isEmpty() ? delivery_locations.getItems().contains(region) : false;
    }

    public boolean isPODAvailableByLocation(String region) {
        return pod_locations != null && !pod_locations.isEmpty() ? pod_locations.getItems().contains(region) : false;
    }

    /**
     * Only checks that some pay-on-delivery regions exist, without testing a particular region.
     */
    public boolean isPODAvailableByLocation() {
        return pod_locations != null && !pod_locations.isEmpty();
    }

    /**
     * Product-level pay-on-delivery flag, separate from the per-region lists.
     */
    public boolean isPODByAttribute() {
        return is_pay_on_delivery != null && is_pay_on_delivery.equalsIgnoreCase("1");
    }

    public boolean isFreeShippingAvailableByLocation(String region) {
        return free_shipping_locations != null && !free_shipping_locations.isEmpty() ? free_shipping_locations.getItems().contains(region) : false;
    }

    public boolean isFreeShippingAvailableByLocation() {
        return free_shipping_locations != null && !free_shipping_locations.isEmpty();
    }

    /**
     * Prefers the WhatsApp number and falls back to the plain phone; both getters already turn
     * null into "", so the result is never null.
     */
    public String getSellerDisplayPhone(){
        String phone = getSeller_whatsapp(), restphone = getSeller_phone();
        if(TextUtils.isEmpty(phone)){
            if(!TextUtils.isEmpty(restphone)){
                phone = restphone;
            }
            else{
                phone = "";
            }
        }
        return phone;
    }

    public boolean isFreeShippingByAttribute() {
        return is_free_shipping != null && is_free_shipping.equalsIgnoreCase("1");
    }

    /**
     * Takes small_image when it is present, otherwise thumbnail, and resolves it against
     * AppState.imageBaseUrl through makeImageUrl.
     */
    public String getImageUrl() {
        if (!TextUtils.isEmpty(small_image)) {
            return makeImageUrl(AppState.imageBaseUrl, small_image);
        } else {
            return makeImageUrl(AppState.imageBaseUrl, thumbnail);
        }
    }

    /**
     * Prefixes the base only to relative paths: the url must not already start with the base and
     * must not contain "://". With base "B/", "a.jpg" becomes "B/a.jpg", while a value containing
     * "://" comes back unchanged. An empty url gives "", and an empty base leaves the url as it
     * is.
     */
    private String makeImageUrl(String baseImageUrl, String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!TextUtils.isEmpty(baseImageUrl) && !url.startsWith(baseImageUrl) && !url.contains("://")) {
            url = baseImageUrl + url;
        }

        return url;
    }

    public String getSeller_whatsapp() {
        return TextUtils.isEmpty(seller_whatsapp)?"":seller_whatsapp;
    }

    /**
     * Returns the first character of sellerName, or "" for null or empty input; the instance's own
     * fields are not used.
     */
    public String getInitialSellerName(String sellerName) {
        return !TextUtils.isEmpty(sellerName)?sellerName.substring(0, 1):"";
    }

    public String getSeller_phone() {
        return TextUtils.isEmpty(seller_phone)?"":seller_phone;
    }

    public boolean hasImages() {
        return images != null && images.size() > 0;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandName() {
        return TextUtils.isEmpty(brand_name) ? "" : brand_name;
    }

    public void setBrandName(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getMirakl_7dayreturn() {
        return TextUtils.isEmpty(mirakl_7dayreturn) ? "" : mirakl_7dayreturn;
    }

    public String getMirakl_14dayreturn() {
        return TextUtils.isEmpty(mirakl_14dayreturn) ? "" : mirakl_14dayreturn;
    }

    public String getMirakl_30dayreturn() {
        return TextUtils.isEmpty(mirakl_30dayreturn) ? "" : mirakl_30dayreturn;
    }

    public String getBrandValue() {
        return TextUtils.isEmpty(brand_value) ? "" : brand_value;
    }

    public String getSellerId() {
        return TextUtils.isEmpty(seller_id)?"":seller_id;
    }

    public String getSellerCity() {
        return TextUtils.isEmpty(seller_city)?"":seller_city;
    }

    public String getSellerState() {
        return TextUtils.isEmpty(seller_state)?"":seller_state;
    }

    public String getSellerCountry() {
        return TextUtils.isEmpty(seller_country)?"":seller_country;
    }

    /**
     * Uses the category from getRootCategory and returns "" when there is none or its id or name
     * is empty.
     */
    public String getCategoryId() {
        Category rootCategory = getRootCategory();
        return rootCategory != null && !rootCategory.isEmpty() ? rootCategory.id : "";
    }

    /**
     * Builds "id:<id>, name:<name>;" from the root category, so id "7" and name "Phones" give
     * "id:7, name:Phones;"; it returns "" when there is no usable category.
     */
    public String getCategory() {
        StringBuilder catBuilder = new StringBuilder();
        Category rootCategory = getRootCategory();
        return rootCategory != null && !rootCategory.isEmpty() ? catBuilder.append("id:")
                .append(rootCategory.id).append(", name:").append(rootCategory.name).append(";").toString() : "";
    }

    /**
     * Treats the last element of productCategories as the root and returns null when the list is
     * null or empty.
     */
    public Category getRootCategory() {
        return productCategories != null && !productCategories.isEmpty()
                ? productCategories.get(productCategories.size() - 1) :  null;
    }

    /**
     * Non-static inner class, so each instance belongs to a ProductDetails; isEmpty counts a
     * missing id or name as empty.
     */
    public class Category implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;

        public boolean isEmpty() {
            return TextUtils.isEmpty(id) || TextUtils.isEmpty(name);
        }
    }

    /**
     * True when either is_merchant_premium_seller or is_premium equals "1", ignoring case;
     * readSellerInfo sets only is_premium.
     */
    public boolean isMerchantPremiumSeller() {
        return (is_merchant_premium_seller != null && is_merchant_premium_seller.equalsIgnoreCase("1") ||
                (is_premium != null && is_premium.equalsIgnoreCase("1")));
    }


    public String getTypeId() {
        return TextUtils.isEmpty(type_id) ? "": type_id;
    }

    /**
     * Resets brand_name to "", which makes getProductName return the bare name.
     */
    public void setDefaultTypeId() {
        brand_name = "";
    }

    public void setDefaultSeller_city() {
        seller_city = "";
    }

    public void setDefaultSeller_state() {
        seller_state = "";
    }

    public void setDefaultSeller_country() {
        seller_country = "";
    }



    public String getShopName() {
        return TextUtils.isEmpty(shop_name)?"":shop_name;
    }

    /**
     * True only when the seller id is exactly "1"; a missing seller id becomes "" and gives false.
     */
    public boolean isValririxProduct() {
        return getSellerId().equals("1");
    }

    public String getDeliveryDays() {
        return TextUtils.isEmpty(delivery_day)?"":delivery_day;
    }

    /**
     * Requires both seller_id and sold_by to be non-empty.
     */
    public boolean hasSellerInfo(){
        return (!TextUtils.isEmpty(seller_id) && !TextUtils.isEmpty(sold_by));
    }

    /**
     * Stores the seller fields under fixed keys that readSellerInfo reads back. The premium state
     * goes in as the boolean "isVerified", computed from both premium flags, and an unset phone is
     * stored as "".
     */
    public Bundle getSellerInfo() {
        Bundle b = new Bundle();
        b.putString("sellerId", seller_id);
        b.putString("sellerName",sold_by);
        b.putBoolean("isVerified", this.isMerchantPremiumSeller());
        b.putString("phoneNumber", getSeller_phone());
        b.putString("coverImageUrl",coverImageUrl);
        b.putString("profileImageUrl",profileImageUrl);
        return b;
    }

    /**
     * Builds a new instance that holds only seller fields, with every product field left at its
     * default. isVerified comes back as is_premium "1" or "0", so a round trip through
     * getSellerInfo keeps isMerchantPremiumSeller. Missing keys give null strings and false.
     */
    public static ProductDetails readSellerInfo(Bundle b){
        ProductDetails d = new ProductDetails();
        d.seller_id = b.getString("sellerId");
        d.sold_by = b.getString("sellerName");
        d.is_premium = b.getBoolean("isVerified")?"1":"0";
        d.seller_phone = b.getString("phoneNumber");
        d.coverImageUrl = b.getString("coverImageUrl");
        d.profileImageUrl = b.getString("profileImageUrl");
        return d;
    }

}
