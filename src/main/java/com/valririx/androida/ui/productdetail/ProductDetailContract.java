/*
 * Declares the product-detail screen's contract in three parts: a presenter that receives user
 * actions, a view that the presenter drives with show, hide, set and navigate calls, and a model
 * for data calls keyed by product and category IDs. The presenter also extends the model's
 * listener type, so a presenter can pass itself to Model.initialize and receive product, wishlist,
 * recommendation, featured-product and cart callbacks. Most view members come in show/hide or
 * enable/disable pairs, so each visible state needs the matching opposite call to reverse it.
 */
package com.valririx.androida.ui.productdetail;

import android.content.Context;
import android.os.Bundle;

import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.data.remote.response.data.catalog.PayInstallMentalValue;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.data.catalog.VariantOption;
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse;
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.ui.login.LoginCompleteListener;
import com.valririx.comms.OnResponseListener;

import java.util.List;

/**
 * Holds no members of its own beyond the nested interfaces, which are implicitly public and static
 * and are reached as ProductDetailContract.ProductDetailPresenter and so on.
 */
public interface ProductDetailContract {

    /**
     * Fixes the base presenter's view type to ProductDetailView, and by extending
     * ProductDetailsInteractionListener it obliges every implementation to handle each model
     * callback as well, including those inherited from CartRequestListener.
     */
    interface ProductDetailPresenter extends BaseContract.Presenter<ProductDetailView>, ProductDetailContract.Model.ProductDetailsInteractionListener {

        /**
         * The Bundle parameter has the same type that ProductDetailView.getBundleArguments
         * returns; the signature itself does not exclude null.
         */
        void init(Bundle bundle);

        void setView(ProductDetailView productDetailFragment);

        /**
         * The companion _CC class's attachView(BaseContract.View) casts its argument and forwards
         * to this typed overload.
         */
        void attachView(ProductDetailView productDetailFragment);

        void onResume();

        /**
         * The clicked colour or size item arrives as Object, so an implementation has to cast it
         * to whatever type the calling view passes.
         */
        void handleProductColorClickAction(Object productColorView, boolean isLastItemAction);

        void handleProductSizeClickAction(Object productSizeView, boolean isLastItemAction);

        boolean isItemInWishlist();

        void handleAddToCartClickAction();

        void handleBuyNowClickAction();

        void handleFavouriteButtonClickAction();

        void handleProductItemClickAction();

        void handleRRScrollItemClickAction();

        void handleRRScrollFeaturedItemClickAction();

        void handleHomePageSliderClickAction();

        void handleShareButtonClickAction();

        void handleSellerInfoClickAction();

        void handleSellerInfoContainerClickAction();

        void shippingLocationSelected();

        void navigateToCheckoutStep2();

        void sendProductDetailEvent(String method, ProductDetail response, String screen, String things);

        void sendGAEvent(String param, ProductDetail response);

        /**
         * Takes the chosen option and its value as plain strings, while the offered choices reach
         * the view as PayInstallMentalValue items through setPayInstallmentalOptions.
         */
        void setPayInstalmentalChoice(String option, String value);

        void sendAddToCartSuccessEvent(ProductDetail productDetail);

        /**
         * The two String arrays match the two attribute arrays that Model.addToCart takes; the
         * quantity here is an int, whereas Model.addToCart takes it as a String plus an int
         * quantity_id.
         */
        void sendAddToCartEvent(String tag, ProductDetail response, String[] attr1Val, String[] attr2Val,
                                boolean _background, int qty);

        String getProductId();

        void setProductsAddedToWishList();

        /**
         * The position, option list and dismiss flag match the last three parameters of
         * ProductDetailView.showVariantsDialog, so a dialog click can hand them straight back
         * here.
         */
        void handleVariantDialogItemClickAction(int position, List<VariantOption> modelSelectList, boolean dismiss);

        /**
         * Takes the product ID as an int, while getProductId and Model.toggleWishListItem use a
         * String, so callers convert between the two forms.
         */
        void productAddOrDeleteToWishList(int productID);
    }

    /**
     * Also extends LoginCompleteListener, so any class implementing this view must implement that
     * listener's methods too.
     */
    interface ProductDetailView extends BaseContract.View, LoginCompleteListener {

        /**
         * Interface fields are implicitly public static final, so every implementing view shares
         * this single constant.
         */
        String SCREEN_NAME = "Product_Screen";

        String getBundleStringValue(String key);

        Bundle getBundleArguments();

        void loadProductReviewsFragment(ProductDetail productDetail);

        void showEmptyCartIcon();

        void hidePlusSymbol();

        void showPlusSymbol();

        void updateCartCount(CartResponse cartResponse);

        void setAttributeTwoLabel(String attr2Label);

        void setAttributeOneLabel(String attr1Label);

        @Override
        void showToast(String message);

        void showCartNotExistError();

        void showVariantsDialog(String[] attributeOneValues, List<VariantOption> modelSelectList, int position, boolean dismiss);

        void hideProductDetailMoreInfo();

        void showProductDetailMoreInfo();

        void hideProductDetailLinearLayout();

        void showProductDetailLinearLayout();

        void setSeparatorViewVisibility();

        void setProductDetailDescription(String escapedDescription);

        void setProductDetailFullDescription(String description);

        void setProductName(String productName);

        void setProductCode(String productCode);

        void hideProductShippingScrollView();

        void setupProductSlider(List<String> imagesList, List<String> thumbsList);

        void showProductShippingScrollView();

        void setRatingStyle();

        void setProductReviewLabel(String label);

        void setProductReviewRating(int value);

        void setProductReviewFieldText(String fieldText);

        void setPrice(String strProductPrice);

        void showRegularPrice();

        void setRegularPrice(String strProductRegularPrice);

        void setReturnPolicy(int returnPolicy);

        void showProductSoldLayout();

        void setProductSold(String sold);

        void setProductImageAdapterValue(Object object);

        void setupProductSliderNoImages(List<String> thumbsList);

        void hideRegularPrice();

        /**
         * The shipping-info setters come in two overload pairs: the three-argument forms take an
         * extra resource string, the two-argument forms leave it out.
         */
        void setShippingProviderInfoDeliveryUnavailable(String shippingProviderValue, String shippingDate, String resource);

        void setShippingProviderInfo(String shippingProviderValue, String shippingDate, String resource);

        void setShippingProviderInfoDeliveryUnavailable(String shippingProviderValue, String shippingDate);

        void setShippingProviderInfo(String shippingProviderValue, String shippingDate);

        void hideProductDescriptionUI();

        void showProductDescriptionUI();

        void showColorVariantUI();

        void hideFreeShippingLabel();

        void showFreeShippingLabel();

        void hideFreeShippingBadge();

        void showFreeShippingBadge();

        void hideColorVariantUI();

        void hideSizeVariantUI();

        void showSizeVariantUI();

        void hideProductSizeAndColor();

        void showProductSizeAndColor();

        void showOutOfStockMessage();

        void setWarehouseLocations(String location, boolean isValririxWarehouse);

        void showWarehouseLocations();

        void hideRatingsView();

        void disableCartButton();

        void disableBuyNowButton();

        void navigateCheckoutStepTwoFragment();

        void navigateToLogin();

        void navigateToPhoneNumberVerificationActivity();

        void removePremiumSellerBadge();

        void addPremiumSellerBadge();

        void exit();

        /**
         * Takes its model as Object, like setProductImageAdapterValue and loadSellerStoreFragment,
         * so the implementation decides which concrete type it expects and casts.
         */
        void loadProductSpecificationFragment(Object attr2Model);

        @Override
        void showLongToast(String message);

        void setSellerName(String sellerDisplayName);

        void setupSellerImageUI(String sellerID);

        void setValririxImageBitmap();

        void loadSellerInformationActivity(String sellerId, String sellerDisplayName);

        void showAvailableForPickup();

        void hideAvailableForPickup();

        void showProductNotFoundMessage();

        void showProductDetailReloadingProgress();

        void prepareViewControls();

        void doScrollViewParentFullScroll();

        void hideProgress();

        void loadSellerStoreFragment(Object storeFragmentModel);

        String getClassName();

        /**
         * Returns the concrete LandingScreenActivity rather than a Context, so an implementation
         * can only hand back that activity type or null.
         */
        LandingScreenActivity getActivityContext();

        boolean isViewActive();

        void showRecommendationsProgress();

        void setRecommendationsProgressMovieResource();

        void hideRecommendationsProgress();

        void setLocationActionLabel(String locationLabel);

        void sendFavouriteUIUpdateBroadcast();

        void toggleWishlistUI(boolean inWishlist);

        void setFeaturedProductsAdapter(OnlineSalesTrackingResponse response);

        void setRecommendationsAdapter(RecommendationsResponse response);

        void showAddingItemToCartMessage();

        void setPayInstallmentalOptions(List<PayInstallMentalValue> modelPayInstallmentalList);

        void showPayInstallmentalOptions();

        void enableCartButton();

        void enableBuyNowButton();

        void showCashOnDeliveryLabel();

        void hideCashOnDeliveryLabel();

        void setAttributeOneSelectorTag(Object tag);

        void setAttributeTwoSelectorTag(Object tag);

        void setAttributeOneSelectorValue(String value);

        void setAttributeTwoSelectorValue(String value);

        void showAttributeOneMessage();

        void showAttributeTwoMessage();
    }

    /**
     * Extends OnResponseListener from the comms package, so any model implementation is itself a
     * response listener as well as a BaseContract.Model.
     */
    interface Model extends OnResponseListener, BaseContract.Model {

        void getProductDetails(Context context, String productID);

        /**
         * Unlike the other request methods, takes no Context; the quantity is given twice, as a
         * String and as an int quantity_id.
         */
        void addToCart(String qty, int quantity_id, String productId, String product_code, String[] attr1, String[] attr2);

        /**
         * Takes the listener type that the presenter extends, so a presenter can register itself
         * here.
         */
        void initialize(ProductDetailsInteractionListener mListener);

        /**
         * The caller supplies the authentication state instead of the model deciding it, and the
         * product ID is a String here.
         */
        void toggleWishListItem(Context context, boolean isAuthenticated, String productID);

        /**
         * This call and the next take the same pair of IDs; the listener has one matching callback
         * for each, typed OnlineSalesTrackingResponse and RecommendationsResponse.
         */
        void getFeaturedProducts(String productId, String categoryID);

        void getPeopleAlsoViewedProducts(String productId, String categoryID);

        void sendProductViewedEvent(String itemTag);

        void sendAddToCartEvent(ProductDetail productDetail, int quantity);

        /**
         * Extends CartContract.Model.CartRequestListener, so cart-request callbacks are delivered
         * to the same listener object as the product callbacks.
         */
        interface ProductDetailsInteractionListener extends CartContract.Model.CartRequestListener {

            void onProductDetailsResponse(ProductDetail productDetail);

            /**
             * General error callback carrying only a message; wishlist failures have their own
             * onToggleWishlistError.
             */
            void onApiRequestError(String message);

            /**
             * Only the wishlist toggle reports an int status; the saved-list toggle callback
             * carries no value.
             */
            void onToggleWishlistResponse(int status);

            void onToggleSavedlistResponse();

            void onToggleWishlistError(String message);

            void onFeaturedProductResponse(OnlineSalesTrackingResponse response);

            void onRecommendationsResponse(RecommendationsResponse response);
        }
    }
}
