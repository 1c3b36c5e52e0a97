package com.valririx.androida.Analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.valririx.androida.networkmodule.PlaceOrderRequest;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.networkmodule.PlaceOrderResponse;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.zenvoto.MobileEngagePresenter;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;

/**
 * Reports what the customer does to the analytics services at once: the tag manager's data
 * layer, Facebook app events, the recommendation engine (Zenvoto Predict) and the push service
 * (Mobile Engage).
 */
public class AnalyticsManager {

    /**
     * This is an ISO 4217 code, and every event here reports its amounts in it, whatever the
     * product.
     */
    private static final String CURRENCY = "NGN";

    private final Context context;
    private final ZenvotoPredictManager zenvotoPredictManager;
    private final MobileEngagePresenter mobileEngagePresenter;

    @Inject
    public AnalyticsManager(Context context, ZenvotoPredictManager zenvotoPredictManager,
                            MobileEngagePresenter mobileEngagePresenter) {
        this.context = context;
        this.zenvotoPredictManager = zenvotoPredictManager;
        this.mobileEngagePresenter = mobileEngagePresenter;
    }

    /** A visit starts: the recommendation engine's session, and the device known to the push service. */
    public void initSession() {
        zenvotoPredictManager.initSession();
        mobileEngagePresenter.loginDevice();
    }

    /** Something the customer did on a screen (e.g. "View": opened it), for the tag manager. */
    public void track(String event, String screenName) {
        // Note the order: screen name first, event second, the reverse of this method's
        // parameters.
        GtmUtils.onOpenScreenEventWithData(screenName, event);
    }

    public void logAddToCartEvent(ProductDetail productDetail) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productDetail.getSku());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, productDetail.getName());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY);
        // The value to sum is one unit's price, since no quantity is passed.
        logger().logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, productDetail.getPrice(), parameters);
    }

    /**
     * An order was bought.
     *
     * @param contentData the products' names, comma separated
     * @param contentId   the products' ids, "|"-separated
     */
    public void logEventsForFacebookPurchased(String contentData, String contentId, int numItems, double total, String eventName) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY);
        // Only the purchase event uses logPurchase, which takes a BigDecimal and a Currency; any
        // other name logs the total as its value to sum.
        if (AppEventsConstants.EVENT_NAME_PURCHASED.equals(eventName)) {
            logger().logPurchase(BigDecimal.valueOf(total), Currency.getInstance(CURRENCY), parameters);
        } else {
            logger().logEvent(eventName, total, parameters);
        }
    }

    /** The customer goes to pay for the cart. */
    public void onCheckoutEvent(String screenName, CartResponse cartResponse, String checkoutOption) {
        // A null cartResponse throws here, before anything reaches Facebook.
        GtmUtils.onReadyToCheckout(screenName, checkoutOption, cartResponse.getItems());
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY);
        logger().logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, cartResponse.getTotal(), parameters);
    }

    /** An order was placed. */
    public void onCheckoutSuccess(CartResponse cartResponse, String screenName, PlaceOrderRequest placeOrderRequest) {
        GtmUtils.onCheckoutSuccess(cartResponse, screenName, placeOrderRequest);
        // A null request, or one without a response, still reaches the tag manager but is not
        // tracked by Zenvoto Predict.
        PlaceOrderResponse response = placeOrderRequest == null ? null : placeOrderRequest.getPlaceOrderResponse();
        if (response != null) {
            zenvotoPredictManager.trackPurchase(response.getOrderId(), cartResponse);
        }
    }

    public void sendDeleteItemEvent(String screenName, CartResponse.CartProduct product) {
        GtmUtils.deleteCartItemEvent(screenName, product);
    }

    private AppEventsLogger logger() {
        // Each event builds a new logger from the context held here.
        return AppEventsLogger.newLogger(context);
    }
}
