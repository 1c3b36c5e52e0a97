/*
 * String keys for building analytics data-layer pushes, laid out like enhanced ecommerce: generic
 * event fields, device and app identifiers, screen name, and a nested ecommerce object. Inside
 * that object sit the currency, the action keys, actionField, and the product, checkout and
 * purchase or refund fields.
 */
package com.valririx.androida.gtm;

public class DataLayerVariables {
    /**
     * Key for the event name, followed by the keys for its category, action, label and value
     * fields.
     */
    public static final String EVENT = "event";
    public static final String EVENT_CAT = "eventCategory";
    public static final String EVENT_ACTION = "eventAction";
    public static final String EVENT_LABEL = "eventLabel";
    public static final String EVENT_VALUE = "eventValue";

    /**
     * Keys that identify the device and the installed app version in a push.
     */
    public static final String DEVICE_ID = "deviceId";
    public static final String APP_VERSION = "appVersion";

    public static final String SCREEN_NAME = "screenName";
    /**
     * Top-level key of the nested ecommerce object; currencyCode and products are keys inside that
     * object.
     */
    public static final String ECOMMERCE = "ecommerce";
    public static final String ECOM_CURRENCY_CODE = "currencyCode";
    public static final String ECOM_PRODUCTS = "products";

    // Event
    public static final String ECOM_KEY_CLICK = "click";
    /**
     * Each of these action keys, like click above, sits inside the ecommerce object and holds the
     * data for that kind of step.
     */
    public static final String ECOM_KEY_PROMO_CLICK = "promo_click";
    public static final String ECOM_KEY_ADD = "add";
    public static final String ECOM_KEY_REMOVE = "remove";
    public static final String ECOM_KEY_DETAIL = "detail";
    public static final String ECOM_KEY_CHECKOUT = "checkout";
    public static final String ECOM_KEY_CHECKOUT_OPTION = "checkout_option";
    public static final String ECOM_KEY_PURCHASE = "purchase";
    public static final String ECOM_KEY_REFUND = "refund";

    /**
     * Key for per-action details, such as a list name, an order id or a checkout step, that sit
     * next to the products array.
     */
    public static final String ECOM_ACTION_FIELD = "actionField";
    // Product
    public static final String ECOM_ID = "id";
    /**
     * Keys for one product's descriptive fields, used in each entry of the products array.
     */
    public static final String ECOM_NAME = "name";
    public static final String ECOM_BRAND = "brand";

    public static final String ECOM_CATEGORY = "category";
    public static final String ECOM_PRICE = "price";
    public static final String ECOM_VARIANT = "variant";
    public static final String ECOM_LIST = "list";
    public static final String ECOM_QUANTITY = "quantity";
    // For checkout
    public static final String ECOM_STEP = "step";
    /**
     * Together with step, these keys tell which checkout step a checkout or checkout_option action
     * reports and which option was chosen.
     */
    public static final String ECOM_OPTION = "option";
    // Purchase & refund
    public static final String ECOM_REVENUE = "revenue";
    /**
     * Order-level amounts and attributes carried alongside revenue.
     */
    public static final String ECOM_TAX = "tax";
    public static final String ECOM_SHIPPING = "shipping";
    public static final String ECOM_COUPON = "coupon";
    public static final String ECOM_AFFILIATION = "affiliation";
}
