/*
 * Product detail payload deserialized by Gson that can also be serialized. Beside plain getters,
 * it derives display and availability answers from the raw fields. Price checks compare the price,
 * special and original amounts. Stock checks combine in-stock flags with backorders or quantity,
 * and area lookups match a numeric area id against the shipping or pay-on-delivery location lists.
 * List getters substitute an empty list for null, and a static helper builds the variant entries
 * for an add-to-cart request from parallel attribute and option id arrays.
 */
package com.valririx.androida.data.remote.response.data.catalog;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.utils.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * isEmpty is overridden below, so a response counts as empty exactly when sku is null or empty,
 * whatever the other fields hold.
 */
public class ProductDetail extends ApiGatewayResponse implements Serializable {
    @SerializedName("sku")
    private String sku;
    @SerializedName("name")
    private String name;
    @SerializedName("url_key")
    private String urlKey;
    @SerializedName("brand")
    private String brand;
    @SerializedName("description")
    private String description;
    /**
     * Starts as an empty list, but the JSON or setImages can still leave it null, which is why
     * getImages and hasImages check for null.
     */
    @SerializedName("images")
    private List<String> images = new ArrayList<>();
    @SerializedName("stock")
    private Stock stock;
    /**
     * Prices are whole-number longs; the has-price checks below treat zero or a negative value as
     * no price.
     */
    @SerializedName("price")
    private long price;
    @SerializedName("app_only_price")
    private long appOnlyPrice;
    @SerializedName("special_price")
    private long specialPrice;
    @SerializedName("original_price")
    private long originalPrice;
    @SerializedName("is_pay_on_delivery")
    private boolean payOnDelivery;
    /**
     * Pay-on-delivery locations; its area list is what isPODAvailableByLocation searches.
     */
    @SerializedName("pay_on_delivery")
    private DeliveryLocation podLocations;
    @SerializedName("product_rating")
    private Rating rating;
    @SerializedName("product_reviews")
    private ArrayList<Review> reviews = new ArrayList<>();
    @SerializedName("is_free_shipping")
    private boolean freeShipping;
    /**
     * Shipping locations; only the area list is consulted, by isDeliveryAvailable.
     */
    @SerializedName("shipping")
    private DeliveryLocation shippingLocations;
    @SerializedName("seller")
    private Seller seller;
    @SerializedName("delivery_days")
    private int deliveryDays;
    @SerializedName("image_thumbnail")
    private String imageThumbnail;
    @SerializedName("image_full")
    private String imageUrl;
    @SerializedName("categories")
    private List<ProductDetailCategory> categories = new ArrayList<>();
    @SerializedName("product_type")
    private String productType;
    @SerializedName("max_return_period")
    private int maxReturnPeriod;
    @SerializedName("express_delivery")
    private boolean expressDelivery;
    @SerializedName("variants")
    private Variant variants;
    @SerializedName("pickup")
    private boolean pickup;
    @SerializedName("warehouse_location_regions")
    private WarehouseLocationRegion warehouseLocationRegions;
    @SerializedName("custom_options")
    PayInstallmentalOptions payInstallmentalOptions;

    public boolean isPickup() {

        return pickup;
    }

    public PayInstallmentalOptions getPayInstallmentalOptions() {

        return payInstallmentalOptions;
    }

    public WarehouseLocationRegion getWarehouseLocationRegions() {

        return warehouseLocationRegions;


    }

    public void setPickup(boolean pickup) {
        this.pickup = pickup;
    }


    public int getDeliveryDays() {
        return deliveryDays;
    }

    public int getMaxReturnPeriod() {
        return maxReturnPeriod;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        // Null and empty both come back as an empty string, so callers can use the result without
        // a null check.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        // Only null is replaced; an empty brand is returned as it is, which is also empty.
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public long getPrice() {
        return price;
    }

    public long getAppOnlyPrice() {
        return appOnlyPrice;
    }

    public boolean hasPrice() {
        return price > 0;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getSpecialPrice() {
        return specialPrice;
    }

    public boolean hasSpecialPrice() {
        return specialPrice > 0;
    }

    public void setSpecialPrice(long specialPrice) {
        this.specialPrice = specialPrice;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public boolean hasOriginalPrice() {
        return originalPrice > 0;
    }

    public boolean hasStrikeoutPrice() {
        // Needs a positive special price and a positive original price above the current price.
        // For example, price 8000, special 8000 and original 10000 give true, while original 8000
        // gives false.
        return hasSpecialPrice() && hasOriginalPrice() && originalPrice > price;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isExpressDelivery() {
        return expressDelivery;
    }

    public void setExpressDelivery(boolean expressDelivery) {
        this.expressDelivery = expressDelivery;
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    public boolean isPayOnDelivery() {
        return payOnDelivery;
    }

    public void setPayOnDelivery(boolean payOnDelivery) {
        this.payOnDelivery = payOnDelivery;
    }

    public Variant getVariants() {
        return variants;
    }

    public void setVariants(Variant variants) {
        this.variants = variants;
    }

    public Stock getStock() {
        return stock;
    }

    public boolean hasQuantitySold() {
        // A null stock reads as nothing sold.
        return stock != null && stock.getQuantitySold() > 0;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public Seller getSeller() {
        return seller;
    }

    public boolean hasSellerId() {
        // An id of zero still counts as present; only a negative id or a missing seller gives
        // false.
        return seller != null && seller.getId() >= 0;
    }

    public boolean hasSellerName() {
        return seller != null && !TextUtils.isEmpty(seller.getName());
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public List<String> getImages() {
        // Returns a fresh empty list when images is null, so adding to that list does not change
        // this object; otherwise the stored list itself is returned.
        return images == null ? new ArrayList<>() : images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public ArrayList<Review> getReviews() {
        return reviews == null ? new ArrayList<>() : reviews;
    }

    public List<ProductDetailCategory> getCategories() {
        return categories == null ? new ArrayList<>() : categories;
    }

    public void setCategories(List<ProductDetailCategory> categories) {
        this.categories = categories;
    }

    public String getUrlKey() {
        return urlKey;
    }

    /**
     * Packs seller fields into a Bundle under fixed keys. seller must be non-null, since each line
     * dereferences it without a check.
     */
    public Bundle getSellerInfo() {
        Bundle bundle = new Bundle();
        bundle.putLong("sellerId", seller.getId());
        bundle.putString("sellerName", seller.getName());
        bundle.putBoolean("isVerified", seller.isPremium());
        bundle.putString("phoneNumber", seller.getPhoneNumber());
        bundle.putString("coverImageUrl", seller.getBanner());
        bundle.putString("profileImageUrl", seller.getBanner());

        return bundle;
    }

    public String getUrl() {
        // Joins the base URL from AppConstants with the url key, with no separator added between
        // them.
        return AppConstants.INSTANCE.getBASE_URL() + urlKey;
    }

    public String getDeliveryDaysString() {
        // Builds a range starting at one day: 4 gives 1 - 4 days, 1 gives 1 day, and zero or a
        // negative value gives an empty string.
        if (deliveryDays > 1) {
            return String.format("1 - %d days", deliveryDays);
        } else if (deliveryDays == 1) {
            return "1 day";
        } else {
            return "";
        }
    }

    public boolean isDeliveryAvailable(String areaId) {
        // True only when shipping areas exist and areaId is a non-empty digit string whose int
        // value equals some area id; for example, 12 matches an area with id 12. A digit string
        // too long for an int makes Integer.valueOf throw NumberFormatException.
        if (shippingLocations != null && shippingLocations.hasArea() && !TextUtils.isEmpty(areaId) && TextUtils.isDigitsOnly(areaId)) {
            for (ProductLocation item : shippingLocations.getArea()) {
                if (item.getId() == Integer.valueOf(areaId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPODAvailableByLocation(String areaId) {
        // Same lookup as isDeliveryAvailable but over the pay-on-delivery areas; the no-argument
        // overload first rules out a null podLocations or an empty area list.
        if (isPODAvailableByLocation() && !TextUtils.isEmpty(areaId) && TextUtils.isDigitsOnly(areaId)) {
            for (ProductLocation item : podLocations.getArea()) {
                if (item.getId() == Integer.valueOf(areaId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPODAvailableByLocation() {
        return podLocations != null && podLocations.hasArea();
    }

    public boolean hasCategories() {
        // Goes through getCategories, so a null list counts as no categories.
        return getCategories().size() > 0;
    }

    public boolean hasImages() {
        return images != null && images.size() > 0;
    }

    public boolean hasVariants() {
        // variants must be present, and both its attribute and product lists must be non-empty.
        return variants != null && !variants.getAttributes().isEmpty() && !variants.getProducts().isEmpty();
    }

    public boolean isConfigurable() {
        // Exact, case-sensitive comparison with configurable; a null productType gives false.
        return TextUtils.equals(productType, "configurable");
    }

    /**
     * Finds the variant whose options match the selected option ids and reports whether it can be
     * ordered. variants must be non-null, since its products are read without a check.
     */
    public boolean isSimpleInStock(String attr1Option, String attr2Option) {
        if (TextUtils.isEmpty(attr1Option) || TextUtils.isEmpty(attr1Option))
            return false;

        // Holds the last matching variant, because the loop does not stop at the first match.
        VariantProduct matchedVariant = null;
        for (VariantProduct variant : variants.getProducts()) {
            // With both ids given, only variants having at least two options are compared, by
            // their first and second option ids in that order.
            boolean hasSelectedOptions = !TextUtils.isEmpty(attr1Option) && !TextUtils.isEmpty(attr2Option) && variant.getOptions().size() >= 2;
            // With attr2Option empty, only single-option variants are candidates, so a variant
            // with two options never matches a one-id selection.
            boolean firstVariantHasSelectedOnlyOptionOnly = !TextUtils.isEmpty(attr1Option) && TextUtils.isEmpty(attr2Option) && variant.getOptions().size() == 1;

            if (hasSelectedOptions) {
                if (TextUtils.equals(variant.getOptions().get(0).getId(), attr1Option)
                        && TextUtils.equals(variant.getOptions().get(1).getId(), attr2Option))
                    matchedVariant = variant;
            } else if (firstVariantHasSelectedOnlyOptionOnly) {
                if (TextUtils.equals(variant.getOptions().get(0).getId(), attr1Option))
                    matchedVariant = variant;
            }

        }
        // A match must be flagged in stock and must either allow backorders or have a positive
        // quantity; for example, quantity 0 with backorders allowed still returns true.
        return matchedVariant != null
                && matchedVariant.inStock()
                && (matchedVariant.isBackOrders() || matchedVariant.getQuantity() > 0);
    }


    public boolean isInStock() {
        // Same rule as the variant check, applied to the product's own stock; a null stock gives
        // false.
        return stock != null && stock.isInStock() && (stock.isBackOrders() || stock.getQuantity() > 0);
    }

    /**
     * Pairs attribute and option ids by index into entries such as {attribute_id:5,option_id:12}.
     * Returns null when either array is null or empty or when their lengths differ.
     */
    public static final List<String> getAttributesStringForAddToCartRequest(String[] attributeIds,
                                                                            String[] optionIds) {
        List<String> attributes = new ArrayList<>();
        List<String> options = new ArrayList<>();

        if (attributeIds != null)
            Collections.addAll(attributes, attributeIds);

        if (optionIds != null)
            Collections.addAll(options, optionIds);


        if (!attributes.isEmpty() && !options.isEmpty() && attributes.size() == options.size()) {
            List<String> variants = new ArrayList<>();
            for (int i = 0; i < attributes.size(); i++) {
                // Each id goes through Integer.parseInt, so 05 becomes 5 and a non-numeric id
                // throws NumberFormatException. For example, attributeIds 5 and 7 with optionIds
                // 12 and 30 give two entries in that order.
                variants.add("{attribute_id:" + Integer.parseInt(attributes.get(i)) +
                        ",option_id:" + Integer.parseInt(options.get(i)) + "}");
            }

            return variants;
        }

        return null;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(sku);
    }

    public boolean hasRatings() {
        return rating != null;
    }

    /**
     * Location block used by both the shipping and pay-on-delivery fields: a country plus region
     * and area lists.
     */
    class DeliveryLocation implements Serializable {
        @SerializedName("country")
        private Country country;
        @SerializedName("region")
        private List<ProductLocation> region = new ArrayList<>();
        @SerializedName("area")
        private List<ProductLocation> area = new ArrayList<>();

        public Country getCountry() {
            return country;
        }

        public List<ProductLocation> getRegion() {
            return region;
        }

        public List<ProductLocation> getArea() {
            return area;
        }

        /**
         * False for a null or empty area list; both area lookups rely on this check before
         * iterating.
         */
        public boolean hasArea() {
            return area != null && !area.isEmpty();
        }
    }

    class Country implements Serializable {
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * id is an int, so the area lookups can compare it directly with the parsed areaId.
     */
    class ProductLocation implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
