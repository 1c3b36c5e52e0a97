/*
 * Builds the argument Bundles used to open a product detail screen from each part of the app. Most
 * builders start from getDummy, a ProductDetail with blank defaults, copy over the few fields
 * their source object carries, and store the result under the "productDetails" key. Each builder
 * except getProductDetailBundle also records the entry point as a SOURCE enum name under
 * BUNDLE_SOURCE. Extra keys such as "category_name", "timeLeft", "click_url" or "id" depend on the
 * source. getProductDetailBundle works the other way, flattening an existing ProductDetail into
 * plain keys instead of storing it as one object.
 */
package com.valririx.androida.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.data.remote.response.data.ProductInfoSuggestion;
import com.valririx.androida.data.remote.response.data.TopOffer;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.data.catalog.Seller;
import com.valririx.androida.data.remote.response.data.catalog.Stock;
import com.valririx.androida.data.remote.response.recommendations.RecommendedProducts;
import com.valririx.androida.onlinesalestracking.model.OnlineTrackingProduct;

public class ProductDetailBundler {

    /**
     * Key under which every bundle-building method here, except getProductDetailBundle, stores the
     * name of the AppConstants.SOURCE constant for the entry point.
     */
    public static final String BUNDLE_SOURCE = "bundle_source";

    /**
     * Passes the caller's ProductDetail as is, with no dummy copy, and keeps the list title under
     * "category_name".
     */
    public static Bundle getCategoryListProductBundle(String title, ProductDetail productDetail){
        Bundle bundle = new Bundle();
        bundle.putSerializable("productDetails", productDetail);
        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.CATEGORY_LIST.name());
        bundle.putString("category_name", title);
        return bundle;
    }


    /**
     * Get Bundle for Today's Deals / Offers
     * @param topOffer TopOffer instance
     * @return Bundle
     */
    public static Bundle getOffersProductBundle(TopOffer topOffer){
        Bundle bundle = new Bundle();
        // "timeLeft" carries the deal end value straight from the offer, alongside the partial
        // product.
        bundle.putString("timeLeft", topOffer.getDealTimeTo());
        ProductDetail productDetail = getDummy();
        productDetail.setSku(topOffer.getProductId());
        productDetail.setName(topOffer.getName());
        // The price is turned into a double, then the cast to long drops any fraction, so a price
        // of 199.99 becomes 199.
        productDetail.setPrice((long)Double.valueOf(topOffer.getPrice()).doubleValue());
        productDetail.setBrand(topOffer.getBrand());
        productDetail.setImageUrl(topOffer.getImage());
        bundle.putSerializable("productDetails", productDetail);

        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.TOP_OFFERS.name());
        return bundle;
    }


    /**
     * Stores the caller's id under "category_name" and also keeps the recommendation's click URL
     * under "click_url".
     */
    public static Bundle getRecommendationsProductBundle(String id, RecommendedProducts recommendedProducts){
        Bundle bundle = new Bundle();
        bundle.putString("category_name", id);

        ProductDetail productDetail = getDummy();
        productDetail.setSku(recommendedProducts.getSku());
        productDetail.setName(recommendedProducts.getName());
        productDetail.setImageUrl(recommendedProducts.getImageUrl());
        productDetail.setPrice(recommendedProducts.getPrice());
        bundle.putSerializable("productDetails", productDetail);

        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.RICHRECS.name());
        bundle.putString("click_url", recommendedProducts.getClickUrl());
        return bundle;
    }

    /**
     * Uses the same RICHRECS source as getRecommendationsProductBundle but stores no "click_url".
     */
    public static Bundle getOnlineTrackingProductBundle(String id, OnlineTrackingProduct onlineTrackingProduct){
        Bundle bundle = new Bundle();
        bundle.putString("category_name", id);

        ProductDetail productDetail = getDummy();
        productDetail.setSku(onlineTrackingProduct.getSkuId());
        productDetail.setName(onlineTrackingProduct.getName());
        productDetail.setImageUrl(onlineTrackingProduct.getImageUrl());
        // intValue() truncates the sale price, so 49.9 becomes 49 before it is stored as the
        // product price.
        productDetail.setPrice(onlineTrackingProduct.getSalePrice().intValue());
        bundle.putSerializable("productDetails", productDetail);

        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.RICHRECS.name());
        return bundle;
    }

    /**
     * Carries only the id and the source; no ProductDetail is attached.
     */
    public static Bundle getBundle(String id, AppConstants.SOURCE source){
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString(BUNDLE_SOURCE, source.name());
        return bundle;
    }

    public static Bundle getPushBundle(String id, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.PUSH.name());
        // Looks up a ProductDetail saved for this id; when one exists it is attached and
        // "BUNDLE_PRODUCT_DETAILS_LOADED" is set to true, otherwise neither key is present.
        ProductDetail productDetail = UserPreferences.getInstance(context).getProductDetailFromPushNotification(id);
        if (productDetail != null) {
            bundle.putSerializable("productDetails", productDetail);
            bundle.putBoolean("BUNDLE_PRODUCT_DETAILS_LOADED", true);
        }
        // The saved entry is cleared on every call, whether or not one was found.
        UserPreferences.getInstance(context).clearNotificationProductDetails(id);
        return bundle;
    }

    public static Bundle getBundle(ProductInfoSuggestion productInfoSuggestion){

        // getBundleForSearch writes SUGGESTIONS under BUNDLE_SOURCE; putting SEARCH under the same
        // key replaces it, so this bundle reports SEARCH.
        Bundle bundle = getBundleForSearch(productInfoSuggestion);
        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.SEARCH.name());
        return bundle;
    }

    public static Bundle getCartProductBundle(CartResponse.CartProduct cartProduct){
        Bundle bundle = new Bundle();
        ProductDetail productDetail = getDummy();
        productDetail.setSku(cartProduct.getProductId());
        productDetail.setName(cartProduct.getName());
        productDetail.setImageUrl(cartProduct.getSmallImage());
        // Converting to float and casting to long truncates toward zero, so 12.75 becomes 12.
        productDetail.setPrice((long)Float.valueOf(cartProduct.getPrice()).floatValue());
        productDetail.setBrand(TextUtils.isEmpty(productDetail.getBrand())?cartProduct.getBrand():"");
        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.CART.name());
        bundle.putSerializable("productDetails", productDetail);
        return bundle;
    }

    /**
     * Copies the thumbnail and the full image URL separately, whereas the search builder keeps
     * only the thumbnail.
     */
    public static Bundle getWishListProductBundle(ProductDetail wishListSuggestion){
        Bundle  bundle = new Bundle();
        ProductDetail productDetail = getDummy();
        productDetail.setSku(wishListSuggestion.getSku());
        productDetail.setName(wishListSuggestion.getName());
        productDetail.setImageThumbnail(wishListSuggestion.getImageThumbnail());
        productDetail.setImageUrl(wishListSuggestion.getImageUrl());
        // As in the offers builder, the long cast drops any fraction of the price.
        productDetail.setPrice((long)Double.valueOf(wishListSuggestion.getPrice()).doubleValue());
        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.WISH_LIST.name());
        bundle.putSerializable("productDetails", productDetail);
        return bundle;
    }

    /**
     * Stores two objects: a trimmed dummy copy under "productDetails" and the full search result
     * under "searchProductDetails".
     */
    public static Bundle getSearchProductBundle(ProductDetail wishListSuggestion){
        Bundle  bundle = new Bundle();
        ProductDetail productDetail = getDummy();
        productDetail.setSku(wishListSuggestion.getSku());
        productDetail.setName(wishListSuggestion.getName());
        // The source's thumbnail becomes the trimmed copy's imageUrl; no other image field is
        // copied.
        productDetail.setImageUrl(wishListSuggestion.getImageThumbnail());
        // getDummy attaches a Seller, so the copy has one to set the premium flag on; the source's
        // getSeller() must not return null here.
        productDetail.getSeller().setPremium(wishListSuggestion.getSeller().isPremium());
        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.SEARCH.name());
        bundle.putSerializable("productDetails", productDetail);
        bundle.putSerializable("searchProductDetails", wishListSuggestion);
        return bundle;
    }

    /**
     * Unlike the other product builders, the given ProductDetail goes in unchanged rather than as
     * a trimmed dummy copy.
     */
    public static Bundle getSellerStoreProductBundle(ProductDetail wishListSuggestion){
        Bundle  bundle = new Bundle();
        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.SELLER_STORE.name());
        bundle.putSerializable("productDetails", wishListSuggestion);
        return bundle;
    }

    /**
     * Also the base for getBundle(ProductInfoSuggestion), which overrides the source set here; the
     * suggestion's id becomes the sku.
     */
    public static Bundle getBundleForSearch(ProductInfoSuggestion productInfoSuggestion){

        Bundle bundle = new Bundle();
        ProductDetail productDetail = getDummy();
        productDetail.setSku(productInfoSuggestion.getId());
        productDetail.setName(productInfoSuggestion.getName());
        productDetail.setImageUrl(productInfoSuggestion.getUrlKey());
        bundle.putString(BUNDLE_SOURCE, AppConstants.SOURCE.SUGGESTIONS.name());
        bundle.putSerializable("productDetails", productDetail);
        return bundle;
    }

    /**
     * Each call returns a new ProductDetail with empty-string text fields, zero price, an empty
     * Seller and zeroed stock, so a builder can overwrite just the fields its source provides.
     */
    public static ProductDetail getDummy() {
        ProductDetail productDetail = new ProductDetail();
        productDetail.setSku("");
        productDetail.setName("");
        productDetail.setSku("");
        productDetail.setStatus("");
        productDetail.setPrice((long)0);
        productDetail.setBrand("");
        productDetail.setUrlKey("");
        productDetail.setDescription("");

        Seller seller = new Seller();
        seller.setName("");
        seller.setPhoneNumber("");

        productDetail.setSeller(new Seller());
        productDetail.setPayOnDelivery(false);

        // Stock starts out of stock, with every quantity zero and back orders off.
        Stock stock = new Stock();
        stock.setInStock(false);
        stock.setQuantity(0);
        stock.setQuantitySold(0);
        stock.setMinSaleQuantity(0);
        stock.setMaxSaleQuantity(0);
        stock.setBackOrders(false);

        productDetail.setStock(stock);

        productDetail.setImageThumbnail("");
        productDetail.setImageUrl("");

        return productDetail;
    }


    /**
     * Flattens a product into plain keys; the description is stored twice, under "description" and
     * "desc".
     */
    public static Bundle getProductDetailBundle(ProductDetail productDetail){
        Bundle bundle = new Bundle();
        bundle.putString("productId", productDetail.getSku());
        bundle.putString("brand", productDetail.getBrand());
        bundle.putString("name", productDetail.getName());
        bundle.putDouble("price", productDetail.getPrice());
        bundle.putString("description", productDetail.getDescription());
        bundle.putString("desc", productDetail.getDescription());
        // Only the first image is kept, and "image" is left out when hasImages() is false, which
        // keeps get(0) off an empty list.
        if (productDetail.hasImages()) {
            bundle.putString("image", productDetail.getImages().get(0));
        }
        return bundle;
    }
}
