/*
 * Runs the product detail screen: it gets a product from the screen's arguments or from the server
 * through productModel, fills the view from it, and handles variant choice, add to cart, buy now,
 * wishlist toggles, delivery text and analytics. attachView must run before init, because init and
 * every later step call the view, and productModel.initialize(this) registers this presenter to
 * receive the model's callbacks. A detail fetch comes back through onProductDetailsResponse into
 * handleProductDetailResponse, which stores productDetails, sets isLoaded and re-renders through
 * loadDataFields and setProductSizeAndColor. A cart click goes through populateProductToCart and
 * buyNowAddToCart to productModel.addToCart, and the result returns through onCartCallSuccess or
 * onCartCallError. Most methods share productDetails, productId, isLoaded, buyNow and the selected
 * variant ids.
 */
package com.valririx.androida.ui.productdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.Analytics.GtmUtils;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.data.remote.request.cart.CartRequest;
import com.valririx.androida.data.remote.request.location.CustomerLocation;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetailCategory;
import com.valririx.androida.data.remote.response.data.catalog.Rating;
import com.valririx.androida.data.remote.response.data.catalog.RatingValue;
import com.valririx.androida.data.remote.response.data.catalog.VariantAttribute;
import com.valririx.androida.data.remote.response.data.catalog.VariantOption;
import com.valririx.androida.data.remote.response.data.catalog.VariantProduct;
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;
import com.valririx.androida.gtm.GTMService;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserBuyNowConfig;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.gtm.GtmComplexConfig;
import com.valririx.androida.gtm.GtmProductDetailConfig;
import com.valririx.androida.gtm.GtmReccomendationsConfig;
import com.valririx.androida.netcore.NetcoreManager;
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest;
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;
import com.valririx.androida.rtbhouse.RtbHouseRequest;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.ProductDetailBundler;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds per-screen state between the view's events and the model's asynchronous callbacks, so a
 * single instance should serve a single product screen.
 */
public class ProductDetailPresenterImpl implements ProductDetailContract.ProductDetailPresenter {

    /**
     * The injected fields stay null until the constructor's inject call fills them.
     */
    @Inject
    UserPreferences userPreferences;
    @Inject
    Context context;
    @Inject
    FavouriteContract.Model favouriteModel;
    @Inject
    ProductDetailContract.Model productModel;
    @Inject
    CartDbHelper cartDbHelper;
    @Inject
    ZenvotoPredictManager zenvotoPredictManager;
    @Inject
    GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig;
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Tag used for the error lines this presenter logs through Applog.
     */
    private static final String TAG = "ProductDetailPresenter";

    /**
     * SKU of the product on screen. It is taken from the arguments bundle or the loaded detail,
     * and isProductDetailChanged compares it with an incoming id to decide whether to fetch again.
     */
    private String productId;
    private ProductDetailContract.ProductDetailView productDetailView;
    private ProductDetail productDetails;
    /**
     * Becomes true only once handleProductDetailResponse gets a non-null detail; until then
     * loadDataFields renders only the sold count, images and price, then stops.
     */
    private boolean isLoaded;
    /**
     * Stays UNKNOWN unless the arguments bundle supplies a source; CATEGORY_LIST picks the full
     * image URL and SEARCH lets handleProductItemClickAction reload.
     */
    private AppConstants.SOURCE source = AppConstants.SOURCE.UNKNOWN;
    /**
     * A local copy of the saved-list SKUs; onToggleSavedlistResponse edits it in place and
     * inWishlist reads it.
     */
    private List<String> productsAddedToWishList = new ArrayList<>();
    /**
     * Set by the add-to-cart and buy-now clicks before the cart flow starts, read by
     * buyNowAddToCart and onCartCallSuccess, and cleared after a successful add or on navigation
     * to checkout.
     */
    private boolean buyNow = false;
    /**
     * When the bundle marks the detail as already loaded, loadProductDetailFromServer feeds the
     * bundled detail to the response handler and skips the network call.
     */
    private boolean loadProductDetailFromBundle;
    /**
     * Option ids chosen for the first and second attribute; an empty string means nothing is
     * chosen, and populateProductToCart then refuses to add.
     */
    private String attributeValue1;
    private String attributeValue2;
    /**
     * Attribute ids touched by a selection, kept free of duplicates; it is sent to the cart
     * together with attributeOptionArrayList, which holds the matching chosen option ids.
     */
    private List<String> attributeArrayList = new ArrayList<>();
    private List<String> attributeOptionArrayList = new ArrayList<>();
    /**
     * Options of the first two variant attributes; the size click reads the first list and the
     * colour click reads the second.
     */
    private List<VariantOption> attributeList1 = new ArrayList<>();
    private List<VariantOption> attributeList2 = new ArrayList<>();
    private List<VariantAttribute> attributesList = new ArrayList<>();
    /**
     * Working reference to the attribute last handled by setProductSizeAndColor or
     * onProductVariantSelected.
     */
    private VariantAttribute attribute;
    /**
     * Read from preferences in showShippingDetails and used by setDeliveryAvailableText.
     */
    private CustomerLocation customerLocation;
    /**
     * Quantity recorded by sendAddToCartEvent so that the later success event reports the same
     * number.
     */
    private int productQuantity = 0;
    /**
     * Created in attachView; loadRecommendationsFromServer reads it, so a render that reaches that
     * step needs attachView to have run first.
     */
    private GtmReccomendationsConfig gtmRecommendationsConfig;
    /**
     * Instalment choice from setPayInstalmentalChoice, passed as-is to addToCart; both ids stay
     * null if the user never picks one.
     */
    private String payInstalmentalOptionId;
    private String payInstalmentalOptionTypeId;

    /**
     * Field injection happens here, so the injected members can be used as soon as construction
     * ends.
     */
    public ProductDetailPresenterImpl() {
        App.getDependencyComponent().inject(this);
    }

    /**
     * Clicks on recommended and featured items both reload the screen from the new arguments
     * bundle through resetBundleKeys.
     */
    @Override
    public void handleRRScrollItemClickAction() {
        resetBundleKeys();
    }

    @Override
    public void handleRRScrollFeaturedItemClickAction() {
        resetBundleKeys();
    }

    @Override
    public void setView(ProductDetailContract.ProductDetailView view) {
        this.productDetailView = view;
    }

    /**
     * Keeps the view first, because verifyAllowedFromGTM may need its activity context, and shows
     * the recommendations loading animation only when recommendations are enabled.
     */
    @Override
    public void attachView(ProductDetailContract.ProductDetailView view) {
        this.productDetailView = view;

        gtmRecommendationsConfig = new GtmReccomendationsConfig(App.getContext());

        verifyAllowedFromGTM();

        if (gtmRecommendationsConfig.isAllowed())
            view.setRecommendationsProgressMovieResource();

        // Registers this presenter as the target for the model's detail, recommendation, cart and
        // wishlist callbacks.
        productModel.initialize(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The slider and data load run before prepareViewControls, so the data fields are filled
        // or cleared before the controls are set up.
        settingSlider(savedInstanceState);
        productDetailView.prepareViewControls();
    }

    /**
     * Refreshes the wishlist copy and resets the variant selectors, which clears any earlier
     * choice, each time the screen comes back. Tracking falls back to productId when the detail
     * has not loaded yet.
     */
    @Override
    public void onResume() {
        setProductsAddedToWishList();
        setProductSizeAndColor(productDetails);
        productDetailView.toggleWishlistUI(inWishlist() || productInGuestWishlist());
        zenvotoPredictManager.trackViewProduct(productDetails != null ? productDetails.getSku() : productId);
        // The SKU is sent under the map key "ID", the same name as the ${ID} placeholder in the
        // URL template.
        sendRtbHouseRequest(productDetails != null ? productDetails.getSku() : productId, "https://creativecdn.com/tags?type=none&ckt=${ADVERTISING_ID_TYPE}&ck=${ADVERTISING_ID}&id=pr_RTBHOUSE_ID_PLACEHOLDER_offer_${ID}");
    }

    /**
     * Wraps the single SKU entry in a map and hands it, with the URL template, to a new request
     * object on each call.
     */
    private void sendRtbHouseRequest(String sku, String url) {
        HashMap<String, String> entry = new HashMap<>();
        entry.put("ID", sku);
        new RtbHouseRequest().url(url).execute(entry);
    }

    @Override
    public void onDestroy() {
        // The view is dropped first, so the callbacks that check for a null view do nothing if a
        // response arrives after destruction.
        productDetailView = null;
        productModel.unbindInteractions();
    }

    @Override
    public void handleSellerInfoContainerClickAction() {
        // Opens the seller store only for sellers whose isValririx() is false; a missing detail or
        // seller is ignored.
        if (productDetails != null && productDetails.getSeller() != null && !productDetails.getSeller().isValririx())
            productDetailView.loadSellerStoreFragment(productDetails.getSellerInfo());
    }

    @Override
    public void handleSellerInfoClickAction() {
        // Offline taps and taps before the detail has loaded return without any message.
        if (!Utility.isOnline(App.getContext()))
            return;

        if (productDetails == null || productDetails.getSeller() == null)
            return;

        String sellerId = String.valueOf(productDetails.getSeller().getId());
        productDetailView.loadSellerInformationActivity(sellerId, productDetails.getSeller().getName());
    }

    @Override
    public void handleShareButtonClickAction() {
        // Sharing needs both the view and the detail, but the share analytics call below runs
        // either way; sendProductDetailEvent then skips it if the detail is null.
        if (productDetailView != null && productDetails != null) {
            String title = productDetails.getName();
            String info = productDetails.getDescription();
            String link = productDetails.getUrl();
            Context context = productDetailView.getActivityContext();
            String imageUrl = Utility.getImageUrl(productDetails.getImageUrl());
            Utility.share(context, false, title, info, link, imageUrl);
        }
        sendGAShareEvent();
    }

    /**
     * The position argument is ignored: the item is removed by productId, a UI broadcast goes out,
     * and the local list is rebuilt from the model.
     */
    @Override
    public void productAddOrDeleteToWishList(int pos) {
        favouriteModel.removeItem(productId, null);
        productDetailView.sendFavouriteUIUpdateBroadcast();
        productsAddedToWishList = new ArrayList<>(favouriteModel.getProductsAddedToSavedList());
    }

    @Override
    public void onApiRequestError(String error) {
        if (productDetailView != null) {
            productDetailView.hideProgress();
            productDetailView.showLongToast(error);
        }
    }

    @Override
    public void onRecommendationsResponse(RecommendationsResponse response) {
        if (productDetailView != null) {
            productDetailView.hideRecommendationsProgress();
            productDetailView.setRecommendationsAdapter(response);
        }
    }

    @Override
    public void onFeaturedProductResponse(OnlineSalesTrackingResponse response) {
        if (productDetailView != null) {
            productDetailView.hideRecommendationsProgress();
            productDetailView.setFeaturedProductsAdapter(response);
        }
    }

    /**
     * After rendering, the first category's name is stored in preferences; String.valueOf turns a
     * null name into the text "null".
     */
    @Override
    public void onProductDetailsResponse(ProductDetail productDetail) {
        if (productDetailView != null)
            productDetailView.hideProgress();

        handleProductDetailResponse(productDetail);

        if (productDetail != null && productDetail.hasCategories()) {
            String pcat = String.valueOf(productDetail.getCategories().get(0).getName());
            UserPreferences.getInstance(context).setPCats(pcat);
        }
    }

    /**
     * Flips local membership for the current SKU to match the toggle the model just confirmed;
     * productDetails must be set by then.
     */
    @Override
    public void onToggleSavedlistResponse() {
        if (inWishlist())
            productsAddedToWishList.remove(productDetails.getSku());
        else
            productsAddedToWishList.add(productDetails.getSku());
    }

    @Override
    public void onToggleWishlistResponse(int position) {
        productAddOrDeleteToWishList(position);
    }

    @Override
    public void onToggleWishlistError(String errorMessage) {
        if (productDetailView != null)
            productDetailView.showLongToast(errorMessage);
    }

    /**
     * The tag-manager service can be unavailable, in which case the screen event is skipped.
     */
    @Override
    public void sendGAEvent(String screenName, ProductDetail productDetail) {
        GTMService gtmService = GtmUtils.getGTMServiceInstance();
        if (gtmService != null) {
            gtmService.onProductDetailsShown(screenName, productDetail);
        }
    }

    private void sendProductViewedEvent(String productId) {
        productModel.sendProductViewedEvent(productId);
    }


    @Override
    public void sendProductDetailEvent(String screenName, ProductDetail productDetail, String event, String category) {
        GTMService gtmService = GtmUtils.getGTMServiceInstance();
        if (gtmService != null && productDetail != null) {
            gtmService.onProductClickEvent(screenName, productDetail, null, null, event, category);
        }
    }


    /**
     * The analytics label depends on the buy-now flag: "Buy_Now_Product_Page" or "Add_To_Cart".
     * The quantity is stored even when the service is unavailable.
     */
    @Override
    public void sendAddToCartEvent(String screenName, ProductDetail productDetail,
                                   String[] attributeArray, String[] attributeOptionArray, boolean isBuyNow, int quantity) {
        GTMService gtmService = GtmUtils.getGTMServiceInstance();
        if (gtmService != null) {
            gtmService.onProductAddCartEvent(screenName, productDetail, attributeArray, attributeOptionArray, "AddToCart", isBuyNow ? "Buy_Now_Product_Page" : "Add_To_Cart");
        }
        productQuantity = quantity;
    }

    /**
     * Runs after the cart confirms an add. Analytics failures are caught here so the sales
     * tracking call below still runs.
     */
    @Override
    public void sendAddToCartSuccessEvent(ProductDetail productDetail) {
        /* add-to-cart analytics and sales tracking request */
        try{
            if (analyticsManager != null && productDetail != null){
                analyticsManager.logAddToCartEvent(productDetail);
            }
        }catch (Exception e){
            Applog.e(TAG, e.getMessage());
        }


        // Spaces become %20 before the values reach the tracking URL, e.g. a category "Home
        // Office" becomes "Home%20Office"; with no categories an empty category is sent.
        String category = productDetail.hasCategories() ? String.valueOf(productDetail.getCategories().get(0).getName()) : "";
        addToCartSalesRequest(category.replace(" ", "%20"), productDetail.getSku(),
                productDetail.getName().replace(" ", "%20"), String.valueOf(productDetail.getPrice()),
                String.valueOf(productDetail.getSeller().getId()), String.valueOf(productQuantity));
    }

    /**
     * Builds the add-to-cart tracking URL and sends it, then appends the category to the stored
     * category trail.
     */
    private void addToCartSalesRequest(String productCategory,
                                       String productSku,
                                       String productName,
                                       String productPrice,
                                       String sellerId,
                                       String productQuantity) {
        OnlineSalesRequest request = new OnlineSalesRequest();
        // Characters that would break the query string are escaped here: & becomes %26 and a comma
        // becomes %2C, and double quotes are stripped from the name.
        String urlString = request.addToCartUrl(productCategory.replace("&", "%26").replace(",", "%2C"), productSku, productName.replace("\"", ""), productPrice, sellerId, "", productQuantity);
        request.execute(urlString);
        String prevCat = userPreferences.getPCat();
        // The first category is stored as received; later ones are joined with "|", e.g. stored
        // "Phones" plus "TV%20&%20Audio" gives "Phones|TV%20%26%20Audio".
        if (TextUtils.isEmpty(prevCat)) {
            userPreferences.setPCat(productCategory);
        } else {
            userPreferences.setPCat(prevCat + "|" + productCategory.replace("&", "%26").replace(",", "%2C"));
        }
        Log.i("AddToCartTracking", urlString);
    }


    /**
     * Takes a fresh copy, so local toggles never change the model's own list.
     */
    @Override
    public void setProductsAddedToWishList() {
        productsAddedToWishList = new ArrayList<>(favouriteModel.getProductsAddedToSavedList());
    }


    /**
     * Details: This function responsible for product detail slider
     *
     * @param savedInstanceState : bundle instance
     */
    private void settingSlider(Bundle savedInstanceState) {

        // On a first load it renders whatever productDetails already holds (nothing, if it is
        // still null) and clears the recommendations list instead of fetching.
        if (!AppConstants.INSTANCE.getDetailReloading()) {
            //its the first load
            loadDataFields();
            productDetailView.hideRecommendationsProgress();
            productDetailView.setRecommendationsAdapter(null);
            return;
        }

        // On a reload savedInstanceState must be non-null; the id comes from it, or else from the
        // bundled detail's SKU.
        String productId = this.productId;

        if (AppConstants.INSTANCE.getDetailReloading()) {
            productId = savedInstanceState.getString("id");
            ProductDetail productDetail = (ProductDetail) productDetailView.getBundleArguments().getSerializable("productDetails");
            if (TextUtils.isEmpty(productId) && productDetail != null)
                productId = productDetail.getSku();
        }

        // Fetches only when the id changed: with current "AB1" and incoming "AB1" nothing is
        // requested, and a null incoming id counts as a change.
        if (isProductDetailChanged(productId)) {
            setInfoFromBundle();
            isLoaded = false;

            // The bundled detail's SKU wins over the id from saved state when a bundled detail
            // exists.
            if (productDetails != null)
                this.productId = productDetails.getSku();
            else
                this.productId = productId;

            loadProductDetailFromServer();
            productDetailView.showRecommendationsProgress();
        }

        // Renders once with the current state, so the screen is cleared or partly filled while a
        // fetch is pending.
        loadDataFields();

    }

    /**
     * True when no product is set yet or the ids differ; the comparison is case-sensitive.
     */
    private boolean isProductDetailChanged(String productId) {
        return TextUtils.isEmpty(this.productId)
                || !this.productId.equals(productId);
    }

    private void loadProductDetailFromServer() {
        // A bundled detail marked as loaded goes through the same handler as a server response,
        // which sets isLoaded and renders everything.
        if (loadProductDetailFromBundle) {
            handleProductDetailResponse(productDetails);
            return;
        }

        isLoaded = false;
        productDetailView.showProductDetailReloadingProgress();

        // The result arrives later through onProductDetailsResponse or onApiRequestError.
        productModel.getProductDetails(App.getContext(), productId);
    }

    private String getSellerName() {
        return productDetails == null || productDetails.getSeller() == null ? "" : productDetails.getSeller().getName();
    }

    private String getProductName() {
        return productDetails == null ? "" : productDetails.getName();
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public boolean isItemInWishlist() {
        return inWishlist();
    }

    /**
     * Either way the wishlist copy is refreshed: right away when the product detail config allows
     * it, otherwise through the blocked-status handler, which receives the same callback.
     */
    private void verifyAllowedFromGTM() {

        Runnable onVerifyCompleteCallback = new Runnable() {
            @Override
            public void run() {
                setProductsAddedToWishList();
            }
        };

        GtmProductDetailConfig gtmProductDetailConfig = new GtmProductDetailConfig(App.getContext());
        if (gtmProductDetailConfig.isAllowed())
            onVerifyCompleteCallback.run();
        else
            GtmComplexConfig.handleBlockedStatus(productDetailView.getActivityContext(),
                    gtmProductDetailConfig, onVerifyCompleteCallback);
    }

    /**
     * Acts only during a reload with a view attached; it replaces productId, source,
     * productDetails and the loaded flag with what the arguments bundle holds.
     */
    private void setInfoFromBundle() {
        if (AppConstants.INSTANCE.getDetailReloading() && productDetailView != null) {
            Bundle bundle = productDetailView.getBundleArguments();
            if (bundle.containsKey("id"))
                productId = bundle.getString("id");
            // bundle_source must hold the exact name of a SOURCE constant, because valueOf throws
            // for any other string.
            source = AppConstants.SOURCE.valueOf(productDetailView.getBundleStringValue("bundle_source"));
            productDetails = (ProductDetail) bundle.getSerializable("productDetails");
            loadProductDetailFromBundle = bundle.getBoolean("BUNDLE_PRODUCT_DETAILS_LOADED", false);

            // Clears the image adapter so the previous product's images are not left showing
            // during the reload.
            productDetailView.setProductImageAdapterValue(null);
        }
    }

    /**
     * The label joins area and state: area "A" and state "S" give "A, S"; no area gives "S"; an
     * area with no state gives "A, ".
     */
    private void setDeliveryAvailableText() {

        String city = !StringUtils.isEmpty(customerLocation.getAreaName())
                ? customerLocation.getAreaName() + ", "
                : "";
        String state = StringUtils.isEmpty(city) ? customerLocation.getStateName()
                : city + (StringUtils.isEmpty(customerLocation.getStateName()) ? "" : customerLocation.getStateName());

        String shipping = "";
        String deliveryDays = "";
        boolean hasSavedLocationData = userPreferences.hasSavedLocationData();


        // true when delivery is not available at the saved location
        boolean isDeliveryAvailable = false;
        // Without a saved location the user gets a prompt to pick one, and no delivery days are
        // shown.
        if (!hasSavedLocationData) {
            shipping = App.getContext().getString(R.string.select_location_when_deliver);
        } else {
            if (productDetails.isDeliveryAvailable(customerLocation.getAreaIdString())) {
                shipping = App.getContext().getString(R.string.delivery_available);
            } else {
                isDeliveryAvailable = true;
                shipping = App.getContext().getString(R.string.delivery_not_available);
            }

            deliveryDays = productDetails.getDeliveryDaysString();

        }
        boolean hasDeliveryDays = !StringUtils.isEmpty(deliveryDays);

        // The flag and the presence of a delivery-days text choose among four view calls.
        if (isDeliveryAvailable) {
            if (hasDeliveryDays)
                productDetailView.setShippingProviderInfoDeliveryUnavailable(state, shipping, deliveryDays);
            else
                productDetailView.setShippingProviderInfoDeliveryUnavailable(state, shipping);
        } else {
            if (hasDeliveryDays)
                productDetailView.setShippingProviderInfo(state, shipping, deliveryDays);
            else
                productDetailView.setShippingProviderInfo(state, shipping);
        }
    }

    /**
     * Reads the location from preferences on every call, so shippingLocationSelected shows a newly
     * picked area. The return policy is set before the null-location exit, while badges and
     * cash-on-delivery need a location.
     */
    private void showShippingDetails() {
        if (productDetails == null) {
            productDetailView.hideProductShippingScrollView();
            return;
        }

        productDetailView.showProductShippingScrollView();

        String changeLocation = App.getContext().getString(userPreferences.hasSavedLocationData() ? R.string.label_change_location : R.string.label_select_your_location);
        productDetailView.setLocationActionLabel(changeLocation);

        customerLocation = userPreferences.getProductDetailsLocationData();
        productDetailView.setReturnPolicy(productDetails.getMaxReturnPeriod());


        if (customerLocation == null) {
            return;
        }

        setDeliveryAvailableText();

        if (productDetails.isFreeShipping())
            productDetailView.showFreeShippingBadge();
        else
            productDetailView.hideFreeShippingBadge();

        // Without a saved location the product-wide pay-on-delivery flag decides; with one,
        // availability is checked for that area id.
        if (!userPreferences.hasSavedLocationData()) {
            if (productDetails.isPayOnDelivery())
                productDetailView.showCashOnDeliveryLabel();
            else
                productDetailView.hideCashOnDeliveryLabel();
        } else {
            if (productDetails.isPODAvailableByLocation(customerLocation.getAreaIdString()))
                productDetailView.showCashOnDeliveryLabel();
            else
                productDetailView.hideCashOnDeliveryLabel();
        }
    }

    /**
     * This and the method below parse the same HTML description, one for the short view and one
     * for the full view, and hide the section when it is empty.
     */
    private void showProductDescription() {
        if (productDetails == null || StringUtils.isEmpty(productDetails.getDescription()))
            productDetailView.hideProductDescriptionUI();
        else {
            productDetailView.showProductDescriptionUI();
            productDetailView.setProductDetailDescription(Utility.customParseHtmlDescription(productDetails.getDescription()));
        }
    }

    private void showFullProductDescription() {
        if (productDetails == null || StringUtils.isEmpty(productDetails.getDescription()))
            productDetailView.hideProductDescriptionUI();
        else {
            productDetailView.showProductDescriptionUI();
            productDetailView.setProductDetailFullDescription(Utility.customParseHtmlDescription(productDetails.getDescription()));
        }
    }

    /**
     * Resets every selection first, then rebuilds selectors only for the first two attributes;
     * later attributes are not shown. A label "Size" is shown as "SELECT SIZE".
     */
    private void setProductSizeAndColor(ProductDetail productDetail) {

        //clear the attribute value
        clearAttributeValues();

        if (productDetail == null || productDetail.getVariants() == null)
            return;

        attributeArrayList.clear();
        attributesList = productDetail.getVariants().getAttributes();
        checkAttributes();

        for (int i = 0; i < attributesList.size(); i++) {
            attribute = attributesList.get(i);
            String attributeName = "SELECT " + attribute.getLabel().toUpperCase();

            if (i == 0) {
                productDetailView.setAttributeOneLabel(attributeName);

                attributeList1 = attribute.getOptions();

                // Passing tag -1 resets the selector to its placeholder label and records the
                // attribute id with an empty option value.
                if (attributeList1 != null && attributeList1.size() > 0)
                    onProductVariantSelected(-1, attributeList1, true, attributeName);
            } else if (i == 1) {
                productDetailView.setAttributeTwoLabel(attributeName);

                attributeList2 = attribute.getOptions();

                if (attributeList2 != null && attributeList2.size() > 0)
                    onProductVariantSelected(-1, attributeList2, false, attributeName);
            }
        }
    }

    /**
     * A product with a single attribute shows only the size selector and hides the colour one.
     */
    private void checkAttributes() {
        if (attributesList.size() == 1) {
            productDetailView.hideColorVariantUI();
            productDetailView.showSizeVariantUI();
        }
    }

    /**
     * The tag carries the currently selected index, so the dialog can preselect it.
     */
    @Override
    public void handleProductSizeClickAction(Object tag, boolean isSize) {
        showProductSizeAndColor(attributeList1, tag, isSize);
    }

    @Override
    public void handleProductColorClickAction(Object tag, boolean isSize) {
        showProductSizeAndColor(attributeList2, tag, isSize);
    }

    /**
     * Copies option values into an array for the dialog. A tag that is null or not an Integer
     * throws during the cast, the exception is caught, and -1 is used, which means no
     * preselection.
     */
    private void showProductSizeAndColor(List<VariantOption> attributeList, Object tag, boolean isSize) {
        String[] attributeArray = new String[attributeList.size()];
        for (int i = 0; i < attributeList.size(); i++)
            attributeArray[i] = attributeList.get(i).getValue();

        int attributeTag = -1;
        try {
            attributeTag = (int) tag;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (productDetailView != null)
            productDetailView.showVariantsDialog(attributeArray, attributeList, attributeTag, isSize);
    }


    /**
     * Tag -1 shows the placeholder and stores "" as the chosen id; tag 2 over options [S, M, L]
     * shows "L" and stores L's id. The first or second attribute id is then added once to
     * attributeArrayList.
     */
    private void onProductVariantSelected(int tag, List<VariantOption> attributeList, boolean isSize, String attributeName) {
        if (isSize) {
            productDetailView.setAttributeOneSelectorTag(tag);
            if (tag >= 0) {
                if (attributeList.size() > 0)
                    productDetailView.setAttributeOneSelectorValue(attributeList.get(tag).getValue());
            } else {
                productDetailView.setAttributeOneSelectorValue(attributeName);
            }

            if (attributeList.size() > 0)
                attributeValue1 = tag > -1 ? attributeList.get(tag).getId() : "";

            // With an empty attribute list the previous attribute reference is kept.
            if (attributesList.size() > 0)
                attribute = attributesList.get(0);

            if (!attributeArrayList.contains(String.valueOf(attribute.getId())))
                attributeArrayList.add(String.valueOf(attribute.getId()));

        } else {
            productDetailView.setAttributeTwoSelectorTag(tag);
            if (tag >= 0 && !attributeList.isEmpty())
                productDetailView.setAttributeTwoSelectorValue(attributeList.get(tag).getValue());
            else
                productDetailView.setAttributeTwoSelectorValue(attributeName);

            if (attributeList.size() > 0)
                attributeValue2 = tag > -1 ? attributeList.get(tag).getId() : "";

            if (attributesList.size() > 0)
                attribute = attributesList.get(1);


            if (!attributeArrayList.contains(String.valueOf(attribute.getId())))
                attributeArrayList.add(String.valueOf(attribute.getId()));

        }
    }

    /**
     * The dialog always supplies a real index, so the placeholder label is not needed and "" is
     * passed.
     */
    @Override
    public void handleVariantDialogItemClickAction(int which, List<VariantOption> attributeList, boolean isSize) {
        onProductVariantSelected(which, attributeList, isSize, "");
    }

    /**
     * The flag is set before the shared flow runs because buyNowAddToCart and onCartCallSuccess
     * read it.
     */
    @Override
    public void handleAddToCartClickAction() {
        buyNow = false;
        populateProductToCart();
    }

    @Override
    public void handleBuyNowClickAction() {
        buyNow = true;
        populateProductToCart();
    }

    /**
     * Runs only when recommendations are enabled and the product has a category; the first
     * category's id drives the also-viewed list and its name drives featured products.
     */
    private void loadRecommendationsFromServer() {
        if (!gtmRecommendationsConfig.isAllowed() || !productDetails.hasCategories()) {
            productDetailView.hideRecommendationsProgress();
            return;
        }

        productDetailView.showRecommendationsProgress();

        productModel.getPeopleAlsoViewedProducts(productId, String.valueOf(productDetails.getCategories().get(0).getId()));
        productModel.getFeaturedProducts(productId, productDetails.getCategories().get(0).getName());
    }

    /**
     * Clears the view, syncs productId to the SKU, and always renders sold count, images and
     * price; the rest waits until isLoaded, so a bundled preview shows partial data with disabled
     * buttons.
     */
    private void loadDataFields() {
        clearData();

        if (productDetails == null)
            return;

        productId = productDetails.getSku();

        loadTotalSold();

        loadProductImages();

        loadProductPrice();

        if (!isLoaded)
            return;

        productDetailView.enableBuyNowButton();
        productDetailView.enableCartButton();

        loadSellerInfo();

        loadFreeShippingBadge();

        loadRecommendationsFromServer();

        setRecentProductReviewsData();

        productDetailView.showProductDetailLinearLayout();

        productDetailView.showProductDetailMoreInfo();

        loadAttributeData();

        showShippingDetails();

        showProductDescription();

        showFullProductDescription();

        loadProductSpecificationFragment();

        productDetailView.doScrollViewParentFullScroll();

        loadProductName();

        loadWarehouseLocations();

        loadPayInstallmentalOptions();

    }

    /**
     * Nothing is shown without warehouse regions or with an empty location text.
     */
    private void loadWarehouseLocations() {
        if (productDetails.getWarehouseLocationRegions() == null
                || productDetails.getWarehouseLocationRegions().getAvailableLocations().isEmpty())
            return;

        productDetailView.showWarehouseLocations();
        // A fixed prefix is prepended to the location text before it goes to the view.
        String availableLocations = "   |      |   ," + productDetails.getWarehouseLocationRegions().getAvailableLocations();
        productDetailView.setWarehouseLocations(availableLocations, productDetails.isExpressDelivery());
    }

    /**
     * Section shown only when the detail carries instalment options.
     */
    private void loadPayInstallmentalOptions() {
        if (productDetails.getPayInstallmentalOptions() == null)
            return;
        productDetailView.showPayInstallmentalOptions();
        productDetailView.setPayInstallmentalOptions(productDetails.getPayInstallmentalOptions().getValues());
    }

    private void loadProductSpecificationFragment() {
        productDetailView.loadProductSpecificationFragment(ProductDetailBundler.getProductDetailBundle(productDetails));
    }

    /**
     * Requires a seller on the detail; the name is set only when it is non-empty.
     */
    private void loadSellerInfo() {
        loadSellerBadge();

        loadSellerImageAvatar();

        String sellerName = productDetails.getSeller().getName();

        if (!StringUtils.isEmpty(sellerName))
            productDetailView.setSellerName(sellerName);
    }

    /**
     * The sold section is shown only for a count above zero.
     */
    private void loadTotalSold() {
        if (productDetails.getStock().getQuantitySold() > 0) {
            productDetailView.showProductSoldLayout();
            productDetailView.setProductSold(String.valueOf(productDetails.getStock().getQuantitySold()));
        }
    }

    /**
     * Shows trimmed brand and name joined by a space, e.g. " Acme " and "Kettle " give "Acme
     * Kettle"; the product code is set even when either part is null.
     */
    private void loadProductName() {
        if (productDetails != null) {
            if (productDetails.getBrand() != null && productDetails.getName() != null)
                productDetailView.setProductName(productDetails.getBrand().trim() + " " + productDetails.getName().trim());
            productDetailView.setProductCode(productDetails.getSku());
        }
    }

    /**
     * The badge shows if either the loaded seller or the bundled detail's seller is premium.
     */
    private void loadSellerBadge() {
        ProductDetail bundledDetail = (ProductDetail) productDetailView.getBundleArguments().getSerializable("productDetails");
        boolean isSellerPremium = productDetails.getSeller().isPremium();
        if (isSellerPremium || (bundledDetail != null && bundledDetail.getSeller().isPremium())) {
            productDetailView.addPremiumSellerBadge();
        } else
            productDetailView.removePremiumSellerBadge();
    }

    private void loadFreeShippingBadge() {
        if (productDetails.isFreeShipping()) {
            productDetailView.showFreeShippingLabel();
            productDetailView.showPlusSymbol();
        } else {
            productDetailView.hideFreeShippingLabel();
            productDetailView.hidePlusSymbol();
        }
    }

    /**
     * One main image is chosen: the full image for CATEGORY_LIST, otherwise the thumbnail. The
     * detail's gallery is added when it has images.
     */
    private void loadProductImages() {
        List<String> normalImageUrls = new ArrayList<>();

        String thumbnailImageUrl = Utility.getImageUrl(productDetails.getImageThumbnail());

        String imageUrl;
        if (source == AppConstants.SOURCE.CATEGORY_LIST)
            imageUrl = Utility.getImageUrl(productDetails.getImageUrl());
        else
            imageUrl = thumbnailImageUrl;

        normalImageUrls.add(imageUrl);

        if (productDetails.hasImages())
            productDetailView.setupProductSlider(normalImageUrls, productDetails.getImages());
        else
            productDetailView.setupProductSliderNoImages(normalImageUrls);
    }

    /**
     * Shows the current price with the regular price hidden; with a special price above zero and
     * an original above the current, the original is shown as regular and the special price is
     * displayed.
     */
    private void loadProductPrice() {
        try {
            productDetailView.setPrice(CurrencyUtil.formatCurrency(productDetails.getPrice()));
            productDetailView.hideRegularPrice();

            // Price 8000, original 10000, special 8000 shows regular 10000 and price 8000; with
            // special 0 only 8000 is shown.
            if (productDetails.getSpecialPrice() > 0 && productDetails.getOriginalPrice() > productDetails.getPrice()) {
                productDetailView.showRegularPrice();
                productDetailView.setRegularPrice(CurrencyUtil.formatCurrency(productDetails.getOriginalPrice()));

                long priceForDisplay = productDetails.hasSpecialPrice() ? productDetails.getSpecialPrice() : productDetails.getPrice();

                productDetailView.setPrice(CurrencyUtil.formatCurrency(priceForDisplay));
            }
        } catch (NullPointerException e) {
            Applog.e(TAG, e.getMessage());
        }
    }

    private void loadSellerImageAvatar() {
        if (productDetails.getSeller().isValririx())
            productDetailView.setValririxImageBitmap();
        else
            productDetailView.setupSellerImageUI(productDetails.getSeller().getInitials());
    }

    private void loadAttributeData() {
        if (productDetails.hasVariants())
            productDetailView.showProductSizeAndColor();
        else
            productDetailView.hideProductSizeAndColor();
    }

    private ProductDetailContract.ProductDetailView getView() {
        return productDetailView;
    }

    /**
     * Resets prices, hides detail sections and disables both cart buttons; it does nothing when
     * the view is gone.
     */
    private void clearData() {
        if (productDetailView != null) {
            productDetailView.setPrice("");
            productDetailView.setRegularPrice("");
            productDetailView.hideProductDetailLinearLayout();
            productDetailView.hideProductDetailMoreInfo();
            productDetailView.disableBuyNowButton();
            productDetailView.disableCartButton();
        }
    }

    /**
     * The view is updated to the new state before the model call returns, and the model's response
     * then updates the local list.
     */
    private void addOrRemoveWishlistItem() {
        boolean addToWishList = !inWishlist();

        productDetailView.toggleWishlistUI(addToWishList);
        toggleWishlist(addToWishList);
    }

    /**
     * The outcome returns through onToggleSavedlistResponse, onToggleWishlistResponse or
     * onToggleWishlistError.
     */
    private void toggleWishlist(boolean status) {
        if (productDetails == null) return;
        productModel.toggleWishListItem(App.getContext(), status, productDetails.getSku());
        new NetcoreManager().saveProductEvent(context, userPreferences.getEmail(),
                productDetails.getName(), productDetails.getSku(), String.valueOf(productDetails.getPrice()));
        sendGAWishlistEvent(status);
    }

    /**
     * A detail without a SKU never counts as saved.
     */
    private boolean inWishlist() {
        return productDetails != null && !StringUtils.isEmpty(productDetails.getSku()) && productsAddedToWishList.contains(productDetails.getSku());

    }

    /**
     * Guest wishlist membership is kept in preferences rather than in the saved-list copy.
     */
    private boolean productInGuestWishlist() {
        return productDetails != null && !StringUtils.isEmpty(productDetails.getSku()) && userPreferences.hasGuestWishlistId(productDetails.getSku());
    }

    /**
     * Checks run in order: no detail, then a minimum sale quantity above 1, which only shows a
     * toast with the number (e.g. 3), then variant selection and stock, and only then the cart
     * request.
     */
    private void populateProductToCart() {
        if (productDetails == null) {
            productDetailView.showOutOfStockMessage();
            return;
        }
        if (productDetails.getStock().getMinSaleQuantity() > 1) {
            productDetailView.showToast(context.getString(R.string.minimun_quantity) + productDetails.getStock().getMinSaleQuantity());
            return;
        }

        if (productDetails.isConfigurable() && productDetails.hasVariants()) {
            attributeOptionArrayList.clear();
            // Each shown attribute must have a chosen option; the first missing one stops the flow
            // with its prompt.
            if (hasFirstVariant() && StringUtils.isEmpty(attributeValue1)) {
                productDetailView.showAttributeOneMessage();
                return;
            }
            if (hasSecondVariant() && StringUtils.isEmpty(attributeValue2)) {
                productDetailView.showAttributeTwoMessage();
                return;
            }
            attributeOptionArrayList.add(attributeValue1);
            if (!StringUtils.isEmpty(attributeValue2))
                attributeOptionArrayList.add(attributeValue2);

            // Stock is checked for the chosen combination; the second id may be empty when there
            // is one attribute.
            if (!productDetails.isSimpleInStock(attributeValue1, attributeValue2))
                productDetailView.showOutOfStockMessage();
            else if (!attributeArrayList.isEmpty() && !attributeOptionArrayList.isEmpty()) {
                new NetcoreManager().addToCartEvent(context, userPreferences.getEmail(),
                        productDetails.getName(), String.valueOf(productDetails.getPrice()), productDetails.getSeller().getName());

                buyNowAddToCart(attributeArrayList.toArray(new String[attributeArrayList.size()]),
                        attributeOptionArrayList.toArray(new String[attributeOptionArrayList.size()]));
            }
        } else {
            if (isInStock(productDetails)) {
                new NetcoreManager().addToCartEvent(context, userPreferences.getEmail(),
                        productDetails.getName(), String.valueOf(productDetails.getPrice()), productDetails.getSeller().getName());
                buyNowAddToCart();
            } else {
                if (productDetailView != null)
                    productDetailView.showOutOfStockMessage();
            }
        }
    }

    /**
     * Also requires the minimum sale quantity not to exceed stock when both are positive: minimum
     * 2 with stock 1 is out; minimum 1 with stock 5 is in; stock 0 leaves the detail's flag alone.
     */
    private boolean isInStock(ProductDetail productDetail) {
        boolean isInStock = productDetail != null && productDetail.isInStock();

        if (isInStock && productDetail.getStock().getMinSaleQuantity() > 0 && productDetail.getStock().getQuantity() > 0)
            isInStock = !(productDetail.getStock().getMinSaleQuantity() > productDetail.getStock().getQuantity());

        return isInStock;
    }

    /**
     * These report whether the first and second selectors have options.
     */
    private boolean hasFirstVariant() {
        return attributeList1 != null && attributeList1.size() > 0;
    }

    private boolean hasSecondVariant() {
        return attributeList2 != null && attributeList2.size() > 0;
    }

    private void buyNowAddToCart() {
        buyNowAddToCart(null, null);
    }

    @Override
    public void setPayInstalmentalChoice(String payInstalmentalOptionId, String payInstalmentalOptionTypeId){
        this.payInstalmentalOptionId = payInstalmentalOptionId;
        this.payInstalmentalOptionTypeId = payInstalmentalOptionTypeId;
    }

    /**
     * Buy now shows a blocking loader, while add to cart shows a message. Variant arrays choose
     * the per-variant quantity rule, and the analytics event is sent before the zero-quantity
     * check.
     */
    private void buyNowAddToCart(String[] attributeArray, String[] attributeOptionArray) {
        if (buyNow) {
            if (productDetailView != null)
                productDetailView.showProgressLoader();
        } else {
            if (productDetailView != null)
                productDetailView.showAddingItemToCartMessage();
        }

        int quantity;
        if (attributeArray == null && attributeOptionArray == null)
            quantity = getAddToCartQty(productDetails);
        else
            quantity = getAddToCartQty(productDetails, attributeValue1, attributeValue2);

        sendAddToCartEvent("Product_Screen", productDetails, attributeArray, attributeOptionArray, buyNow, quantity);

        // A computed quantity of 0 means out of stock, so no cart request is made.
        if (quantity == 0)
            productDetailView.showOutOfStockMessage();
        else {
            sendAddToCartRequest(attributeArray, payInstalmentalOptionId, payInstalmentalOptionTypeId, attributeOptionArray, quantity);
        }
    }

    /**
     * Clears selections and the buy-now flag, then routes: logged-out users go to login, and
     * logged-in users go to phone verification unless checkout is allowed.
     */
    @Override
    public void navigateToCheckoutStep2() {
        clearAttributeValues();

        buyNow = false;

        if (userPreferences.isLoggedIn()) {
            if (isAllowedCheckout())
                productDetailView.navigateCheckoutStepTwoFragment();
            else
                productDetailView.navigateToPhoneNumberVerificationActivity();
        } else
            productDetailView.navigateToLogin();
    }

    /**
     * Checkout is blocked only when both unverified-user configs are enabled and the phone is
     * unverified; disabling either config lets everyone through.
     */
    private boolean isAllowedCheckout() {
        GtmCheckUnverifiedUserBuyNowConfig gtmCheckUnverifiedUserBuyNowConfig = new GtmCheckUnverifiedUserBuyNowConfig(App.getContext());
        return !gtmCheckUnverifiedUserConfig.isAllowed()
                || !gtmCheckUnverifiedUserBuyNowConfig.isAllowed()
                || userPreferences.isPhoneVerified();
    }

    /**
     * Finds the variant whose options match the chosen ids, using two options when both ids are
     * set and one option when only the first is set; the last match wins. It returns the minimum
     * sale quantity, or 1, or 0 when the variant lacks stock and takes no backorders.
     */
    private int getAddToCartQty(ProductDetail productDetail, String attr1, String attrp2) {

        if (productDetail == null || TextUtils.isEmpty(attr1))
            return 0;

        if (!productDetail.isSimpleInStock(attr1, attrp2))
            return 0;

        VariantProduct _product = null;
        for (VariantProduct product : productDetail.getVariants().getProducts()) {

            if (!(TextUtils.isEmpty(attr1) || TextUtils.isEmpty(attrp2)) && product.getOptions().size() > 1
                    && (TextUtils.equals(product.getOptions().get(0).getId(), attr1)
                    && TextUtils.equals(product.getOptions().get(1).getId(), attrp2))) {
                _product = product;

            } else if (!(TextUtils.isEmpty(attr1) || !TextUtils.isEmpty(attrp2)) && product.getOptions().size() == 1
                    && TextUtils.equals(product.getOptions().get(0).getId(), attr1)) {
                _product = product;
            }

        }

        // Minimum sale 0 yields 1; minimum 2 yields 2, and a variant with quantity 1 and no
        // backorders then yields 0.
        int stockQty = 1;
        if (productDetail.getStock().getMinSaleQuantity() > 0)
            stockQty = productDetail.getStock().getMinSaleQuantity();

        if (!_product.isBackOrders() && _product.getQuantity() < stockQty)
            return 0;

        return stockQty;
    }

    /**
     * For a product without variants: 0 when out of stock, otherwise the minimum sale quantity or
     * 1 when none is set.
     */
    private int getAddToCartQty(ProductDetail item) {

        if (item == null || !item.isInStock()) {
            return 0;
        }

        int stockQty = 1;

        if (item.getStock() != null && item.getStock().getMinSaleQuantity() > 0)
            stockQty = item.getStock().getMinSaleQuantity();

        return stockQty;
    }

    /**
     * Arguments are reordered into the model's order: SKU, quantity, instalment ids, then
     * attribute and option ids.
     */
    private void sendAddToCartRequest(String[] attributeArray, String installmentPartnerId, String installmentPlanId, String[] attributeOptionArray, int qty) {
        productModel.addToCart(productDetails.getSku(), qty, installmentPartnerId, installmentPlanId, attributeArray, attributeOptionArray);
    }

    /**
     * New lists replace the option and attribute references instead of clearing them, because
     * those references point at the product's own variant lists, which must keep their data.
     */
    private void clearAttributeValues() {
        attributeArrayList.clear();
        attributeOptionArrayList.clear();
        attributeValue1 = "";
        attributeValue2 = "";
        attributeList1 = new ArrayList<>();
        attributeList2 = new ArrayList<>();
        attributesList = new ArrayList<>();

    }


    /**
     * Builds and sends the view-product tracking URL; unlike the cart variant, this one also
     * escapes hyphens as %2D.
     */
    private void sendViewProductsSalesRequest(String productCategory,
                                              String productSku,
                                              String productName,
                                              String productPrice,
                                              String sellerId) {

        OnlineSalesRequest salesRequest = new OnlineSalesRequest();
        String viewProductUrlString = salesRequest.viewProductUrl(
                productCategory.replace("&", "%26").replace("-", "%2D").replace(",", "%2C"),
                productSku,
                productName.replace("\"", ""),
                productPrice,
                sellerId, "");

        salesRequest.execute(viewProductUrlString);
        Log.i("ViewProductTracking", viewProductUrlString);

    }

    /**
     * For a non-null detail, a configurable product's SKU and name are saved and the view is
     * tracked, all outside the try block.
     */
    private void handleProductDetailResponse(ProductDetail productDetail) {

        if (productDetail != null) {
        String prodCat = productDetail.getCategories() != null && productDetail.getCategories().size() > 0 ? productDetail.getCategories().get(0).getName() : "";
        if (productDetail.getProductType().equalsIgnoreCase("configurable")) {
            UserPreferences.getInstance(context).setPsku(productDetail.getSku());
            UserPreferences.getInstance(context).setPName(productDetail.getName());
        }
        /*add view product sales request*/
        sendViewProductsSalesRequest(prodCat, productDetail.getSku(),
                productDetail.getName().replace(" ", "%20"), String.valueOf(productDetail.getPrice()),
                String.valueOf(productDetail.getSeller().getId()));
        }



        // Storing the detail, marking it loaded and re-rendering happen together; a null detail
        // closes the screen with a not-found message. Exceptions are logged, so a failing step
        // skips the rest.
        try {
            this.productDetails = productDetail;
            if (productDetail != null) {
                isLoaded = true;
                productId = productDetail.getSku();
                loadDataFields();
                setProductSizeAndColor(productDetails);
                sendGAEvent("Product_Screen", productDetails);
                sendProductViewedEvent(productId);

                if (productDetails.isPickup())
                    productDetailView.showAvailableForPickup();
                else
                    productDetailView.hideAvailableForPickup();

            } else {
                productDetailView.exit();
                productDetailView.showProductNotFoundMessage();
            }

        } catch (Exception e) {
            Applog.e(TAG, "error in product list " + e.getMessage());
        }
    }

    /**
     * The review header is filled only when both the average quality rating and the total count
     * are above zero; exactly one review uses the singular label. The reviews fragment loads
     * either way.
     */
    private void setRecentProductReviewsData() {
        if (getView() == null)
            return;

        if (productDetails.hasRatings()) {
            Rating rating = productDetails.getRating();

            if (rating.getQuality() != null) {
                RatingValue qualityRating = rating.getQuality();
                if (qualityRating.getAverage() > 0 && rating.getTotalRatings() > 0) {
                    productDetailView.hideRatingsView();

                    int totalReviews = rating.getTotalRatings();
                    productDetailView.setProductReviewLabel(String.valueOf(totalReviews));
                    productDetailView.setProductReviewFieldText(App.getContext().getString(totalReviews > 1 ? R.string.reviews : R.string.review));

                    productDetailView.setRatingStyle();

                    productDetailView.setProductReviewRating(qualityRating.getAverage());

                    productDetailView.setSeparatorViewVisibility();
                }
            }
        }

        productDetailView.loadProductReviewsFragment(productDetails);
    }


    /**
     * Share and wishlist events use fixed labels; the wishlist one picks add or remove labels from
     * the new state.
     */
    private void sendGAShareEvent() {
        sendProductDetailEvent("Product_Screen", productDetails, "Share", "Share");

    }

    private void sendGAWishlistEvent(boolean status) {
        sendProductDetailEvent("Product_Screen", productDetails, status ? "AddToFavourite" : "RemoveFromFavourite", status ? "Add_To_Favourite" : "Remove_From_Favourite");

    }

    /**
     * Only ADD results are handled. Buy now goes on to checkout, which also clears the flag, while
     * plain add resets the selectors and shows a toast; then the success event reports the stored
     * quantity.
     */
    @Override
    public void onCartCallSuccess(CartRequest.RequestType requestType, CartResponse response, boolean doHandleToast) {
        if (productDetailView != null) {
            if (requestType == CartRequest.RequestType.ADD) {
                productDetailView.updateCartCount(response);
                if (buyNow) {
                    productDetailView.hideProgressLoader();
                    navigateToCheckoutStep2();
                } else {
                    setProductSizeAndColor(productDetails);
                    productDetailView.showLongToast(App.getContext().getString(R.string.item_added_to_cart));
                }
                buyNow = false;

                sendAddToCartSuccessEvent(productDetails);
            }
        }
    }

    /**
     * The loader is hidden here because buy now may have shown it.
     */
    @Override
    public void onCartCallError(String message) {
        if (productDetailView != null) {
            productDetailView.hideProgressLoader();
            productDetailView.showLongToast(message);
        }
    }

    /**
     * Shows the missing-cart error and the empty-cart icon.
     */
    @Override
    public void onCartNotExistError() {
        if (productDetailView != null) {
            productDetailView.hideProgressLoader();
            productDetailView.showCartNotExistError();
            productDetailView.showEmptyCartIcon();
        }
    }

    @Override
    public void handleFavouriteButtonClickAction() {
        addOrRemoveWishlistItem();
    }

    @Override
    public void shippingLocationSelected() {
        showShippingDetails();
    }

    /**
     * Only products opened from search reload on an item click.
     */
    @Override
    public void handleProductItemClickAction() {
        if (source != null && source == AppConstants.SOURCE.SEARCH)
            resetBundleKeys();
    }

    @Override
    public void handleHomePageSliderClickAction() {
        resetBundleKeys();
    }

    /**
     * Like settingSlider, but a reload always takes the bundle, renders, and fetches; clearing the
     * reloading flag afterwards makes later calls behave as a first load.
     */
    private void resetBundleKeys() {

        if (!AppConstants.INSTANCE.getDetailReloading()) {
            //its the first load
            loadDataFields();
            productDetailView.hideRecommendationsProgress();
            productDetailView.setRecommendationsAdapter(null);
            return;
        }

        isLoaded = false;
        setInfoFromBundle();
        loadDataFields();
        loadProductDetailFromServer();

        AppConstants.INSTANCE.setReloading(false);
    }

}
