/*
 * Sends analytics events to Google Tag Manager and pulls remote configuration values from a Tag
 * Manager container into AppConstants and ImageDownloader. The event methods are static and
 * stateless: each obtains a GTMService through getGTMServiceInstance, which returns null when
 * Google Play Services is unavailable, and skips the push in that case. Most events go through
 * pushEvent with a DataLayer map of screenName plus eventCategory, eventAction, eventLabel and
 * eventValue, while checkout, purchase, cart removal and screen-with-data events are handed to
 * dedicated GTMService methods. setUpGtmKeys copies container values into global constants, and
 * refreshGtmKeys asks the service to reload its container.
 */
package com.valririx.androida.Analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tagmanager.DataLayer;
import com.valririx.androida.App;
import com.valririx.androida.networkmodule.PlaceOrderRequest;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.networkmodule.PlaceOrderResponse;
import com.valririx.androida.data.remote.response.data.Slider;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.gtm.GTMService;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GtmUtils {

    /**
     * Fixed values for the offer click pushed by trackOfferClickEvent; the currency code goes
     * inside the ecommerce block next to the product.
     */
    private static final String TRACK_CLICK_EVENT_CATEGORY = "Button Click";
    private static final String TRACK_CLICK_EVENT_ACTION = "Deal click";
    private static final String TRACK_CLICK_EVENT_LABEL = "Deal click";
    private static final String TRACK_CLICK_EVENT_VALUE = "1";
    private static final String TRACK_CLICK_EVENT_CURRENCY_CODE = "NGN";

    /**
     * Fixed values for the logout click pushed by onLogoutEvent.
     */
    private static final String LOGOUT_EVENT_CATEGORY = "Button click";
    private static final String LOGOUT_EVENT_ACTION = "Logout";
    private static final String LOGOUT_EVENT_LABEL = "logout";
    private static final String LOGOUT_EVENT_VALUE = "1";

    /**
     * Sent as the eventCategory of each WhatsApp click; it is typed Object, and DataLayer.mapOf
     * accepts any object as a value.
     */
    private static final Object WHATS_APP_EVENT_CATEGORY = "whatsappclick";

    public static void onSearchOpenEvent(String screen, String text) {
        GTMService gtm = getGTMServiceInstance();
        // The event is skipped when text is null or empty; otherwise the term is appended directly
        // after the prefix, so a search for "shoes" sends "Search_Termshoes" as the data.
        if (gtm != null && !TextUtils.isEmpty(text))
            gtm.onScreenOpenedWithData(screen, "Search_Term" + text);
    }

    public static void onNoSearchResultEvent(String screen, String category) {
        GTMService gtm = getGTMServiceInstance();
        // Category and action are fixed; the category argument fills both eventLabel and
        // eventValue.
        if (gtm != null)
            gtm.pushEvent("ButtonClick", DataLayer.mapOf(
                    "screenName", screen,
                    "eventCategory", "site search no results",
                    "eventAction", "NoSearchResults",
                    "eventLabel", category,
                    "eventValue", category
            ));
    }

    public static void onOpenScreenEvent(String category) {
        GTMService gtm = getGTMServiceInstance();
        // Pushes an OpenScreen event whose only field is screenName, filled from the category
        // argument.
        if (gtm != null)
            gtm.pushEvent("OpenScreen", DataLayer.mapOf(
                    "screenName", category
            ));
    }

    public static void onOpenScreenEventWithData(String screenName, String data) {
        GTMService gtm = getGTMServiceInstance();
        if (gtm != null)
            gtm.onScreenOpenedWithData(screenName, data);
    }

    public static void deleteCartItemEvent(String screenName, CartResponse.CartProduct cartItem) {
        GTMService gtm = getGTMServiceInstance();
        // Hands off to onCartItemClickEvent with the fixed action "remove" and the two removal
        // labels; cartItem is passed through without a null check here.
        if (gtm != null)
            gtm.onCartItemClickEvent(screenName, "remove", cartItem, "RemoveFromCart", "Remove_From_Cart");
    }

    public static void trackOfferClickEvent(ProductDetail productDetail, String screenLabel) {
        GTMService gtm = getGTMServiceInstance();
        // Requires a product; the nested ecommerce map holds currencyCode and a click entry with a
        // one-element products list, and the price is sent as its String form via String.valueOf.
        if (gtm != null && productDetail != null)
            gtm.pushEvent("ButtonClick", DataLayer.mapOf(
                    "screenName", screenLabel,
                    "eventCategory", TRACK_CLICK_EVENT_CATEGORY,
                    "eventAction", TRACK_CLICK_EVENT_ACTION,
                    "eventLabel", TRACK_CLICK_EVENT_LABEL,
                    "eventValue", TRACK_CLICK_EVENT_VALUE,
                    "ecommerce", DataLayer.mapOf(
                            "currencyCode", TRACK_CLICK_EVENT_CURRENCY_CODE,
                            "click", DataLayer.mapOf(
                                    "products", DataLayer.listOf(
                                            DataLayer.mapOf(
                                                    "name", productDetail.getName(),
                                                    "id", productDetail.getSku(),
                                                    "price", String.valueOf(productDetail.getPrice()),
                                                    "brand", productDetail.getBrand()
                                            )
                                    )
                            )
                    )
            ));
    }

    public static void trackSliderClickEvent(Slider slider) {
        // Returns before any Tag Manager lookup when the slider's category or action is null,
        // empty or whitespace only, since StringUtils.isBlank covers all three.
        if (StringUtils.isBlank(slider.getGaEventCategory()) ||
                StringUtils.isBlank(slider.getGaEventAction())) {
            return;
        }
        GTMService gtm = getGTMServiceInstance();
        // The slider title is used as both label and value; unlike the other event methods, a
        // missing service is logged here rather than passed over quietly.
        if (gtm != null)
            gtm.pushEvent("ButtonClick", DataLayer.mapOf(
                    "eventCategory", slider.getGaEventCategory(),
                    "eventAction", slider.getGaEventAction(),
                    "eventLabel", slider.getTitle(),
                    "eventValue", slider.getTitle()
            ));
        else
            Applog.e("GTMUtils", "Unable to track slider event click, gtm is null");
    }

    public static void onReadyToCheckout(String screenName, String coupon, List<CartResponse.CartItem> items) {
        GTMService gtm = getGTMServiceInstance();
        // Forwards screenName in two argument positions together with the fixed values "1", 3 and
        // false; their meaning is set by onCheckoutEvent.
        if (gtm != null)
            gtm.onCheckoutEvent(screenName, items, screenName, "1", 3, coupon, false);
    }

    /**
     * Checks Play Services availability on every call using the application context from App, and
     * asks GTMService.getInstance for the service only when the result is
     * ConnectionResult.SUCCESS; any other status, such as missing or outdated Play Services,
     * yields null, which callers must check.
     */
    public static GTMService getGTMServiceInstance() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        boolean err = api.isGooglePlayServicesAvailable(App.getContext()) != ConnectionResult.SUCCESS;

        return err ? null : GTMService.getInstance(App.getContext());
    }

    public static void rateAppEvent() {
        GTMService gtm = getGTMServiceInstance();
        // Every field is fixed, so each rating click looks the same in the data layer.
        if (gtm != null)
            gtm.pushEvent("ButtonClick", DataLayer.mapOf(
                    "screenName", "Rate app",
                    "eventCategory", "Rate app",
                    "eventAction", "Rate app",
                    "eventLabel", "Rate_App",
                    "eventValue", "1"
            ));
    }

    public static void onLogoutEvent() {
        GTMService gtm = getGTMServiceInstance();
        // Unlike most other button clicks, no screenName is included in this event.
        if (gtm != null)
            gtm.pushEvent("ButtonClick", DataLayer.mapOf(
                    "eventCategory", LOGOUT_EVENT_CATEGORY,
                    "eventAction", LOGOUT_EVENT_ACTION,
                    "eventLabel", LOGOUT_EVENT_LABEL,
                    "eventValue", LOGOUT_EVENT_VALUE
            ));
    }

    public static void onCheckoutSuccess(CartResponse cartResponse, String screenName, PlaceOrderRequest placeOrderRequest) {
        GTMService gtm = getGTMServiceInstance();
        // The order response hangs off the request, so it is read only when the request exists;
        // the purchase event is sent only when the service, cart, request and response are all
        // present.
        PlaceOrderResponse response = placeOrderRequest != null ? placeOrderRequest.getPlaceOrderResponse() : null;
        if (gtm != null && cartResponse != null && placeOrderRequest != null && response != null) {
            Bundle b = new Bundle();
            b.putString("id", response.getOrderId());
            // An order without a payment method reports an empty option rather than null.
            b.putString("option", placeOrderRequest.getPaymentMethod() == null ? "" : placeOrderRequest.getPaymentMethod().getTitle());
            b.putString("shipping", cartResponse.getShippingPriceString());
            b.putString("revenue", cartResponse.getRevenue());
            // The four order-level values travel in a Bundle while the line items come straight
            // from the cart.
            gtm.onPurchaseEvent(screenName, b, cartResponse.getItems());
        }
    }

    public static void setUpGtmKeys(Context context) {
        try {
            // Uses GTMService.getInstance directly, without the Play Services check of
            // getGTMServiceInstance; an exception thrown anywhere in the block is caught below,
            // and any settings applied before it stay applied.
            GTMService gtm = GTMService.getInstance(context);

            // Each getter receives the current AppConstants value as its fallback argument, so the
            // constants' existing values are the defaults for keys the container lacks.
            AppConstants.INSTANCE.setALGOLIA_API_KEY(gtm.getString("ALGOLIA_API_KEY", AppConstants.INSTANCE.getALGOLIA_API_KEY()));
            AppConstants.INSTANCE.setALGOLIA_APPLICATION_ID(gtm.getString("ALGOLIA_APPLICATION_ID", AppConstants.INSTANCE.getALGOLIA_APPLICATION_ID()));

            AppConstants.INSTANCE.setNEW_RELIC_KEY(gtm.getString("NEW_RELIC_KEY_ANDROID", AppConstants.INSTANCE.getNEW_RELIC_KEY()));
            AppConstants.INSTANCE.setPAYDIRECT_URL(gtm.getString("PAYDIRECT_URL", AppConstants.INSTANCE.getPAYDIRECT_URL()));
            AppConstants.INSTANCE.setPAYMENT_CODE(gtm.getString("PAYMENT_CODE", AppConstants.INSTANCE.getPAYMENT_CODE()));
            AppConstants.INSTANCE.setCRASH_SUPPORT_EMAIL(gtm.getString("CRASH_FEEDBACK_EMAIL", AppConstants.INSTANCE.getCRASH_SUPPORT_EMAIL()));

            // Cache expiry durations are read with getStringDouble, again with the current numeric
            // value as the default.
            AppConstants.INSTANCE.setEXPIRE_DURATION_MINUTE_HOME_DATA(gtm.getStringDouble("EXPIRE_DURATION_MINUTE_HOME_DATA", AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_HOME_DATA()));
            AppConstants.INSTANCE.setEXPIRE_DURATION_MINUTE_CATEGORY_MENU(gtm.getStringDouble("EXPIRE_DURATION_MINUTE_CATEGORY_MENU", AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_CATEGORY_MENU()));
            AppConstants.INSTANCE.setEXPIRE_DURATION_MINUTE_PRODUCT_LIST(gtm.getStringDouble("EXPIRE_DURATION_MINUTE_PRODUCT_LIST", AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_PRODUCT_LIST()));
            AppConstants.INSTANCE.setEXPIRE_DURATION_MINUTE_SHIPPING_ADDRESS(gtm.getStringDouble("EXPIRE_DURATION_MINUTE_SHIPPING_ADDRESS", AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_SHIPPING_ADDRESS()));
            AppConstants.INSTANCE.setEXPIRE_DURATION_MINUTE_PULL_TO_REFRESH(gtm.getStringDouble("EXPIRE_DURATION_MINUTE_PULL_TO_REFRESH", AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_PULL_TO_REFRESH()));

            AppConstants.INSTANCE.setPULL_TO_REFRESH_PRODUCT_LIST(gtm.getStringDouble("PULL_TO_REFRESH_PRODUCT_LIST", AppConstants.INSTANCE.getPULL_TO_REFRESH_PRODUCT_LIST()));

            // Unlike the other settings, this list gets a fixed default rather than the current
            // value, and "," is passed as the separator for splitting the entry.
            AppConstants.INSTANCE.setKPAY_PAYMENT_METHOD_DENY_VERSIONS(gtm.getStringList("KPAY_PAYMENT_METHOD_DENY_VERSIONS", "", ","));


            AppConstants.INSTANCE.setSHARE_PRODUCT_TITLE(gtm.getString("SHARE_PRODUCT_TITLE", AppConstants.INSTANCE.getSHARE_PRODUCT_TITLE()));
            AppConstants.INSTANCE.setSHARE_ORDER_TITLE(gtm.getString("SHARE_ORDER_TITLE", AppConstants.INSTANCE.getSHARE_ORDER_TITLE()));
            AppConstants.INSTANCE.setSHARE_PRODUCT_NAME(gtm.getString("SHARE_PRODUCT_NAME", AppConstants.INSTANCE.getSHARE_PRODUCT_NAME()));
            AppConstants.INSTANCE.setSHARE_PRODUCT_CONTENT(gtm.getString("SHARE_PRODUCT_CONTENT", AppConstants.INSTANCE.getSHARE_PRODUCT_CONTENT()));
            AppConstants.INSTANCE.setSHARE_PRODUCT_LINK(gtm.getString("SHARE_PRODUCT_LINK", AppConstants.INSTANCE.getSHARE_PRODUCT_LINK()));
            AppConstants.INSTANCE.setSHARE_PRODUCT_IMAGE_LINK(gtm.getString("SHARE_PRODUCT_IMAGE_LINK", AppConstants.INSTANCE.getSHARE_PRODUCT_IMAGE_LINK()));
            AppConstants.INSTANCE.setSHARE_PRODUCT_FORMAT(gtm.getString("SHARE_PRODUCT_FORMAT", AppConstants.INSTANCE.getSHARE_PRODUCT_FORMAT()));
            AppConstants.INSTANCE.setSHARE_ORDER_FORMAT(gtm.getString("SHARE_ORDER_FORMAT", AppConstants.INSTANCE.getSHARE_ORDER_FORMAT()));

            AppConstants.INSTANCE.setIMAGE_RESIZING_BASE_URL(gtm.getString("IMAGE_RESIZING_BASE_URL", AppConstants.INSTANCE.getIMAGE_RESIZING_BASE_URL()));
            // This flag is a static field on ImageDownloader rather than part of AppConstants, and
            // is replaced by the container's boolean with the current flag as default.
            ImageDownloader.IMAGE_RESIZING_FLAG_V2 = gtm.getBoolean("IMAGE_RESIZING_FLAG_V2", ImageDownloader.IMAGE_RESIZING_FLAG_V2);

            // Blackberry builds use their own New Relic key from the container.
            if (Utility.APP_IS_RUNNING_ON_BLACKBERRY) {
                // Runs after the Android key was set near the top of the block, so on BlackBerry
                // it overwrites that value; its default is a fixed string rather than the current
                // key.
                AppConstants.INSTANCE.setNEW_RELIC_KEY(gtm.getString("NEW_RELIC_KEY_BLACKBERRY", "YOUR_NEW_RELIC_BLACKBERRY_KEY"));
            }

        } catch (Exception e) {
            // Only the exception message is logged, and the method then returns normally to its
            // caller.
            Applog.e("GTM Setup*******", "error setting up gtm " + e.getMessage());
        }
    }

    public static void refreshGtmKeys(Context context) {
        // Goes straight to GTMService.getInstance with no availability check or exception
        // handling, so any failure reaches the caller.
        GTMService.getInstance(context).refreshGTMContainer();
    }

    public static void onWhatsAppEvent(String action, String label) {
        GTMService gtm = getGTMServiceInstance();
        // Uses the caller's action and label; no eventValue or screenName is sent.
        if (gtm != null)
            gtm.pushEvent("ButtonClick", DataLayer.mapOf(
                    "eventCategory", WHATS_APP_EVENT_CATEGORY,
                    "eventAction", action,
                    "eventLabel", label
            ));
    }
}
