/*
 * Models the cart payload deserialized by Gson: items hold products and carriers, and products
 * refer to sellers and attributes. The class derives display strings and stock checks from that
 * data. Amounts arrive as a list and must be flattened by transformAmountsToFlatPojo; until then
 * flatAmounts is null, hasAmounts is false and every amount getter returns zero. Stock checks walk
 * items, then their products. getCartField builds the GraphQL selection whose names mirror the
 * SerializedName keys read here. isQuoteNotExist reads the inherited gateway error, cast to
 * CartErrorResponse.
 */
package com.valririx.androida.data.remote.response.cart;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.checkout.Amount;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartResponse extends ApiGatewayResponse {

    @SerializedName("cart_id")
    private String cart_id;

    @SerializedName("coupon_code")
    private String couponCode;

    @SerializedName("giftcard_codes")
    private List<String> giftcardCodes = new ArrayList<>();

    @SerializedName("messages")
    private String messages;

    @SerializedName("amounts")
    private List<Amount> amounts = new ArrayList<>();

    /**
     * No serialized key maps onto this field. It is filled only by transformAmountsToFlatPojo from
     * amounts, and hasAmounts tests it for null.
     */
    private Amount.FlatAmounts flatAmounts;

    @SerializedName("items")
    private List<CartItem> items = new ArrayList<>();

    public CartResponse() {

    }

    public boolean hasAmounts() {
        return flatAmounts != null;
    }

    private boolean hasGiftCards() {
        return giftcardCodes != null && !giftcardCodes.isEmpty();
    }

    private boolean hasCoupon() {
        return !TextUtils.isEmpty(couponCode);
    }

    /**
     * couponName must be non-null. The match ignores case, so "SAVE10" matches an applied
     * "save10". With no gift card and no coupon the comparison is against "", so only an empty
     * name matches.
     */
    public boolean isThisAppliedCoupon(String couponName) {
        return couponName.equalsIgnoreCase(getGiftcardOrCoupon());
    }

    /**
     * A gift card wins over a coupon, and only the first gift card code is returned even when
     * several are applied.
     */
    public String getGiftcardOrCoupon() {
        if (hasGiftCards()) {
            return giftcardCodes.get(0);
        }

        if (hasCoupon()) {
            return couponCode;
        }

        return "";
    }

    @Override
    public boolean isEmpty() {
        // A null list and an empty list both count as empty, which makes canShip false and
        // isInStock false.
        return items == null || items.isEmpty();
    }

    private boolean hasCartItems() {
        return items != null && !items.isEmpty();
    }

    public boolean canShip() {
        return !isEmpty();
    }

    /**
     * An empty cart is reported as not in stock. Otherwise the first product with is_in_stock
     * false ends the scan, and quantities are not checked here.
     */
    public boolean isInStock() {

        if (isEmpty()) {
            return false;
        }

        for (CartItem cartItem : items) {
            for (CartProduct product : cartItem.getProducts()) {
                if (!product.isInStock()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Call this after deserialization and before reading any amount getter. It builds a fresh flat
     * view from the current amounts list.
     */
    public void transformAmountsToFlatPojo() {
        flatAmounts = new Amount().getFlatAmounts(amounts);
    }

    /**
     * Without flattened amounts or a wallet entry, the result is 0.
     */
    public double getWallet() {
        if (hasAmounts() && flatAmounts.getWallet() != null) {
            return flatAmounts.getWallet().getAmount();
        }
        return 0;
    }

    /**
     * Unlike the double getters, this returns a currency string and falls back to the formatted
     * value of 0.0.
     */
    public String getSubTotal() {
        if (hasAmounts() && flatAmounts.getSubTotal() != null) {
            return CurrencyUtil.formatCurrency(flatAmounts.getSubTotal().getAmount());
        }
        return CurrencyUtil.formatCurrency(0.0);
    }

    public double getTotal() {
        if (hasAmounts() && flatAmounts.getTotal() != null) {
            return flatAmounts.getTotal().getAmount();
        }
        return 0;
    }

    private double getShippingPrice() {
        if (hasAmounts() && flatAmounts.getShipping() != null) {
            return flatAmounts.getShipping().getAmount();
        }
        return 0;
    }

    /**
     * The result is a plain double string, not currency-formatted; shipping 5.0 plus total 100.0
     * gives "105.0".
     */
    public String getRevenue() {
        return String.valueOf(getShippingPrice() + getTotal());
    }

    public String getShippingPriceString() {
        return String.valueOf(getShippingPrice());
    }

    /**
     * Sums requested_quantity over every product and skips items with null or empty product lists.
     * For example, products requesting 2 and 3 give 5.
     */
    public int getTotalItemCount() {
        int total = 0;
        for (CartItem item : items) {
            if (item.getProducts() == null || item.getProducts().isEmpty()) {
                continue;
            }

            for (CartProduct product : item.getProducts()) {
                total += product.getRequestedQuantity();
            }
        }
        return total;
    }

    public boolean allCartItemsAreInStock(boolean allMustBeValid) {
        return !notAllCartItemsAreInStock(allMustBeValid);
    }

    /**
     * Returns true once any product fails; a null item list returns false. isError is never reset,
     * so allMustBeValid only changes how many products are visited, not the result. Without it,
     * break leaves only the current item's product loop, and the next item is still scanned.
     */
    public boolean notAllCartItemsAreInStock(boolean allMustBeValid) {
        if (items == null) {
            return false;
        }

        boolean isError = false;

        for (CartItem item : this.items) {
            if (item.getProducts() == null) {
                continue;
            }

            for (CartProduct product : item.getProducts()) {

                // A max_sale_qty of 0 or less fails the max check outright. With min 1 and max 5,
                // a requested 6 fails here, and so does a requested 0.
                final boolean isMaxPassed = product.getMaxSaleQty() > 0 && product.getRequestedQuantity() <= product.getMaxSaleQty();
                final boolean isMinPassed = product.getRequestedQuantity() >= product.getMinSaleQty();

                if (!isMaxPassed || !isMinPassed) {
                    isError = true;
                    if (allMustBeValid) {
                        // at least one is not ok.
                    } else {
                        break;
                    }
                } else {
                    if (!product.isBackOrder()) {
                        // A product that is not on backorder also needs enough stock; available 2
                        // with requested 3 is an error.
                        if (!product.isInStock() || product.getAvailableQuantity() < product.getRequestedQuantity()) {
                            isError = true;
                            if (allMustBeValid) {
                                // at least one is not ok.
                            } else {
                                break;
                            }
                        } else {
                            // this product is ok.
                        }
                    } else {
                        // A backorder product only needs is_in_stock; its available quantity is
                        // not compared.
                        if (!product.isInStock()) {
                            isError = true;
                            if (allMustBeValid) {
                                // at least one is not ok.
                            } else {
                                break;
                            }
                        } else {
                            // this product is ok.
                        }
                    }
                }
            }
        }

        return isError;
    }

    /**
     * Matches on CartItem.getCarrierName, which is the first carrier's name for cwk/kwk items and
     * the first product's seller name otherwise. The comparison is exact and case-sensitive, and
     * items with neither resolve to "N/A".
     */
    public List<CartItem> getCartItemsByGroupName(String carrierName) {
        ArrayList<CartItem> items = new ArrayList<>();
        for (CartItem item : this.items) {
            if (item.getCarrierName().equals(carrierName)) {
                items.add(item);
            }
        }
        return items;
    }

    public String getCartId() {
        return cart_id;
    }

    public String getMessages() {
        return messages;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public List<CartItem> getItems() {
        return items;
    }

    /**
     * Gson maps the JSON strings "simple" and "configurable" onto these constants through
     * SerializedName.
     */
    public enum CartProductType {
        @SerializedName("simple")
        SIMPLE,

        @SerializedName("configurable")
        CONFIGURABLE
    }

    public boolean hasMessage() {
        return !TextUtils.isEmpty(messages);
    }

    /**
     * The cast requires the attached gateway error to have been created as a CartErrorResponse;
     * another subtype would throw ClassCastException. With no error attached, the result is false.
     */
    public boolean isQuoteNotExist() {
        if (this.getApiGatewayErrorResponse() != null) {
            return ((CartErrorResponse) this.getApiGatewayErrorResponse()).isQuoteNotExist();
        } else {
            return false;
        }
    }

    /**
     * A shipping option from an item's carriers list. Only the first carrier in that list feeds
     * the item's carrier name and delivery price.
     */
    public class Carrier implements Serializable {

        @SerializedName("carrier_id")
        private String carrier_id;

        @SerializedName("carrier_name")
        private String carrier_name;

        @SerializedName("rate")
        private double rate;

        @SerializedName("rate_pod")
        private double rate_pod;

        @SerializedName("delivery_days")
        private String delivery_days;

        @SerializedName("allow_pod")
        private boolean allow_pod;

        @SerializedName("region")
        private Location region;

        @SerializedName("area")
        private Location area;

        public String getCarrierId() {
            return carrier_id;
        }

        public String getCarrierName() {
            return carrier_name;
        }

        public double getRate() {
            return rate;
        }

        public double getRatePod() {
            return rate_pod;
        }

        public String getDeliveryDays() {
            return delivery_days;
        }

        public boolean isAllowPod() {
            return allow_pod;
        }

        public Location getRegion() {
            return region;
        }

        public Location getArea() {
            return area;
        }
    }

    public class Location implements Serializable {

        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }

    public class Seller implements Serializable {

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One cart line: quantities, sale limits, stock flags and prices. These feed the cart-level
     * stock check and the labels shown for the line.
     */
    public class CartProduct implements Serializable {
        public static final String PRODUCT_TYPE_CONFIGURABLE = "configurable";
        private static final String PRODUCT_TYPE_SIMPLE = "simple";

        @SerializedName("option_id")
        private String optionId;

        @SerializedName("option_type_id")
        private String optionTypeId;

        @SerializedName("seller")
        private Seller seller;

        @SerializedName("product_id")
        private String product_id;

        @SerializedName("sku")
        private String sku;

        @SerializedName("name")
        private String name;

        @SerializedName("requested_quantity")
        private int requested_quantity;

        @SerializedName("product_url")
        private String product_url;

        @SerializedName("small_image")
        private String small_image;

        @SerializedName("available_quantity")
        private int available_quantity;

        @SerializedName("min_sale_qty")
        private int minSaleQty;

        @SerializedName("max_sale_qty")
        private int maxSaleQty;

        @SerializedName("price")
        private float price;

        @SerializedName("app_price")
        private float app_price;

        @SerializedName("type")
        private CartProductType type;

        @SerializedName("weight")
        private String weight;

        @SerializedName("brand")
        private String brand;

        @SerializedName("is_backorder")
        private boolean is_backorder;

        @SerializedName("is_in_stock")
        private boolean is_in_stock;

        @SerializedName("allow_pod")
        private boolean allow_pod;

        @SerializedName("pickup")
        private boolean pickup;

        @SerializedName("child_product_id")
        private String child_product_id;

        @SerializedName("attributes")
        private List<CartProductAttribute> attributes = new ArrayList<>();

        private int maxSaleError;

        public String getOptionId() {
            return optionId;
        }

        public String getOptionTypeId() {
            return optionTypeId;
        }

        public Seller getSeller() {
            return seller;
        }

        public String getProductId() {
            return product_id;
        }

        public String getSku() {
            return sku;
        }

        public String getName() {
            return name;
        }

        public int getRequestedQuantity() {
            return requested_quantity;
        }

        public String getRequestedQuantityString() {
            return Integer.toString(requested_quantity);
        }

        public String getProductUrl() {
            return product_url;
        }

        public String getSmallImage() {
            return small_image;
        }

        public int getAvailableQuantity() {
            return available_quantity;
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

        public float getAppPrice() {
            return app_price;
        }

        /**
         * A positive app_price wins. Otherwise price is used even when it is zero, so the label is
         * never empty.
         */
        public String getPriceLabel() {
            if (this.app_price > 0) {
                return CurrencyUtil.toCurrency(this.app_price);
            }
            return CurrencyUtil.toCurrency(this.price);
        }

        public CartProductType getType() {
            return type;
        }

        public String getWeight() {
            return weight;
        }

        public String getBrand() {
            return brand;
        }

        public boolean isBackOrder() {
            return is_backorder;
        }

        public boolean isInStock() {
            return is_in_stock;
        }

        public boolean isAllowPod() {
            return allow_pod;
        }

        public boolean isPickup() {
            return pickup;
        }

        public String getChildProductId() {
            return child_product_id;
        }

        public List<CartProductAttribute> getAttributes() {
            return attributes;
        }

        public ArrayList<String> getAttributeIds() {
            ArrayList<String> attributeIds = new ArrayList<>();
            if (hasAttributes()) {
                for (CartProductAttribute attribute : attributes) {
                    attributeIds.add(attribute.getAttributeId());
                }
            }
            return attributeIds;
        }

        public boolean hasAttributes() {
            return attributes != null && !attributes.isEmpty();
        }

        public ArrayList<String> getAttributeOptionIds() {
            ArrayList<String> attributeOptionIds = new ArrayList<>();
            if (hasAttributes()) {
                for (CartProductAttribute attribute : attributes) {
                    attributeOptionIds.add(attribute.getAttributeOptionId());
                }
            }
            return attributeOptionIds;
        }

        /**
         * Pairs ids by index into strings such as "{attribute_id:12,option_id:34}". Returns null
         * when either list is empty or their sizes differ. parseInt throws NumberFormatException
         * for a non-numeric or null id and turns "012" into 12.
         */
        public List<String> getAttributesString() {
            ArrayList<String> attributeIds = getAttributeIds();
            ArrayList<String> attributeOptionIds = getAttributeOptionIds();

            if (attributeIds == null || attributeIds.isEmpty() || attributeOptionIds == null || attributeOptionIds.isEmpty() || attributeIds.size() != attributeOptionIds.size()) {
                return null;
            }

            List finalList = new ArrayList();
            for (int i = 0; i < attributeIds.size(); i++) {
                finalList.add("{attribute_id:" + (Integer.parseInt(attributeIds.get(i))) + ",option_id:" + (Integer.parseInt(attributeOptionIds.get(i))) + "}");
            }

            return finalList;
        }

        public String getProductName() {
            // A brand stored as the text "false", in any case, counts as no brand. Brand "B" with
            // name "N" gives "B N".
            if (this.brand == null || this.brand.equalsIgnoreCase("false")) {
                return this.name;
            }
            return this.brand + " " + this.name;
        }

        /**
         * Uses app_price times quantity when app_price is positive, so 2.5 times 4 gives
         * toCurrency(10.0). Otherwise it uses price times quantity when both are non-zero, and an
         * empty string when either is zero.
         */
        public String getTotalPrice() {
            if (app_price > 0) {
                return CurrencyUtil.toCurrency(this.app_price * this.requested_quantity);
            } else if (price != 0 && requested_quantity != 0) {
                return CurrencyUtil.toCurrency(this.price * this.requested_quantity);
            } else {
                return "";
            }
        }

        public String getDisplayPrice() {
            if (app_price > 0) {
                return CurrencyUtil.toCurrency(this.app_price);
            } else {
                return CurrencyUtil.toCurrency(this.price);
            }
        }

        boolean isMinCheckPassed() {
            return requested_quantity >= minSaleQty;
        }

        /**
         * Zero or a negative limit fails, so a product without max_sale_qty in the payload never
         * passes.
         */
        boolean isMaxCheckPassed() {
            return maxSaleQty > 0 && requested_quantity <= maxSaleQty;
        }

        /**
         * Applies the same per-product rules as notAllCartItemsAreInStock: both quantity limits,
         * then stock, and available quantity only when not on backorder.
         */
        public boolean canOrder() {
            if (isMinCheckPassed() && isMaxCheckPassed()) {
                if (is_backorder) {
                    return is_in_stock;
                } else {
                    return is_in_stock && available_quantity >= requested_quantity;
                }
            }
            return false;
        }

        /**
         * Reports the max-limit message first, then the min-limit message, and otherwise the
         * not-available text. A product that passes both quantity checks always gets the
         * not-available text, even when canOrder is true.
         */
        public String getErrorLabel() {
            if (!isMaxCheckPassed()) {
                return App.getContext().getString(R.string.msg_max_qty_validation) + " " + maxSaleQty + ".";
            }

            if (!isMinCheckPassed()) {
                return App.getContext().getString(R.string.msg_min_qty_validation) + " " + minSaleQty + ".";
            }

            return App.getContext().getResources().getString(R.string.fragment_cart_not_available_prefix)
                    + " " + getProductName() + " "
                    + App.getContext().getResources().getString(R.string.fragment_cart_not_available_suffix);
        }

        /**
         * Compares text, not numbers, so "03" does not match a requested quantity of 3. A null
         * argument throws NullPointerException.
         */
        public boolean isCurrentQuantity(String quantity) {
            return quantity.equals(String.valueOf(requested_quantity));
        }
    }

    /**
     * A fulfilment group within the cart, holding its products and the carriers that can ship
     * them.
     */
    public class CartItem implements Serializable {

        @SerializedName("fulfilment_type")
        private String fulfilment_type;

        @SerializedName("can_ship")
        private boolean can_ship;

        @SerializedName("products")
        private List<CartProduct> products = new ArrayList<>();

        @SerializedName("carriers")
        private List<Carrier> carriers = new ArrayList<>();

        public String getFulfilmentType() {
            return fulfilment_type;
        }

        public boolean canShip() {
            return can_ship;
        }

        public List<CartProduct> getProducts() {
            return products;
        }

        public List<Carrier> getCarriers() {
            return carriers;
        }

        /**
         * True only for fulfilment_type "cwk" or "kwk", ignoring case; a null or empty type gives
         * false.
         */
        public boolean isValririxItem() {
            return !TextUtils.isEmpty(fulfilment_type) && (fulfilment_type.equalsIgnoreCase("cwk") || fulfilment_type.equalsIgnoreCase("kwk"));
        }

        /**
         * cwk/kwk items take the first carrier's name, and other items take the first product's
         * seller name. "N/A" is returned when that source is missing, even if a later product has
         * a seller.
         */
        public String getCarrierName() {
            if (isValririxItem()) {
                if (carriers != null && !carriers.isEmpty()) {
                    return carriers.get(0).getCarrierName();
                }
            } else {
                if (products != null && !products.isEmpty() && products.get(0).getSeller() != null) {
                    return products.get(0).getSeller().getName();
                }
            }
            return "N/A";
        }

        /**
         * Unlike getCarrierName, this scans past products without a seller and returns the first
         * seller found, or "N/A".
         */
        public String getSellerName() {
            for (CartProduct product : products) {
                if (product.getSeller() != null) {
                    return product.getSeller().getName();
                }
            }
            return "N/A";
        }

        /**
         * True as soon as one product has allow_pod false; an item with no products gives false.
         */
        public boolean isAnyPoDDenied() {
            for (CartProduct product : products) {
                if (!product.isAllowPod()) {
                    return true;
                }
            }
            return false;
        }

        public boolean hasProducts() {
            return products != null && !products.isEmpty();
        }

        public boolean isDeliveryAvailableToAddress() {
            return true;
        }

        /**
         * Formats the first carrier's rate as currency by going through its string form. A rate of
         * 15.0 becomes "15.0", then 15.0f, then formatCurrency. With no carriers it returns an
         * empty string.
         */
        public String getDeliveryPrice() {
            String deliveryPrice = "";
            if (isDeliveryAvailableToAddress() && carriers != null && !carriers.isEmpty()) {
                deliveryPrice = String.valueOf(carriers.get(0).getRate());
                if (!TextUtils.isEmpty(deliveryPrice)) {
                    deliveryPrice = CurrencyUtil.formatCurrency(Float.parseFloat(deliveryPrice));
                }
            }
            return deliveryPrice;
        }

        public String getDeliveryDays() {
            String deliveryDays = "";
            if (isDeliveryAvailableToAddress()) {

            }
            return deliveryDays;
        }

    }

    /**
     * Builds the cart selection under the caller-supplied root field name. Scalar keys are added
     * with param and nested objects with field, following the nesting of CartResponse, CartItem,
     * CartProduct, Seller, CartProductAttribute, Carrier and Location. The builder is returned
     * unbuilt, so the caller finishes it. A key read by the model but missing here, such as
     * option_id, stays at its Java default after parsing.
     */
    public static final GraphQLField.Builder getCartField(String cartQueryMethodName) {
        return GraphQLField.newField()
                .setName(cartQueryMethodName)
                .param(GraphQLParam.newParam().setName("cart_id").build())
                .param(GraphQLParam.newParam().setName("coupon_code").build())
                .param(GraphQLParam.newParam().setName("giftcard_codes").build())
                .param(GraphQLParam.newParam().setName("messages").build())
                .field(GraphQLField.newField()
                        .setName("amounts")
                        .param(GraphQLParam.newParam().setName("title").build())
                        .param(GraphQLParam.newParam().setName("code").build())
                        .param(GraphQLParam.newParam().setName("amount").build())
                        .build())
                .field(GraphQLField.newField()
                        .setName("items")
                        .param(GraphQLParam.newParam().setName("fulfilment_type").build())
                        .param(GraphQLParam.newParam().setName("can_ship").build())
                        .field(GraphQLField.newField()
                                .setName("products")
                                .param(GraphQLParam.newParam().setName("product_id").build())
                                .param(GraphQLParam.newParam().setName("sku").build())
                                .param(GraphQLParam.newParam().setName("requested_quantity").build())
                                .param(GraphQLParam.newParam().setName("app_price").build())
                                .param(GraphQLParam.newParam().setName("name").build())
                                .param(GraphQLParam.newParam().setName("product_url").build())
                                .param(GraphQLParam.newParam().setName("pickup").build())
                                .param(GraphQLParam.newParam().setName("small_image").build())
                                .param(GraphQLParam.newParam().setName("available_quantity").build())
                                .param(GraphQLParam.newParam().setName("min_sale_qty").build())
                                .param(GraphQLParam.newParam().setName("max_sale_qty").build())
                                .param(GraphQLParam.newParam().setName("price").build())
                                .param(GraphQLParam.newParam().setName("type").build())
                                .param(GraphQLParam.newParam().setName("weight").build())
                                .param(GraphQLParam.newParam().setName("is_backorder").build())
                                .param(GraphQLParam.newParam().setName("is_in_stock").build())
                                .param(GraphQLParam.newParam().setName("brand").build())
                                .param(GraphQLParam.newParam().setName("allow_pod").build())
                                .param(GraphQLParam.newParam().setName("child_product_id").build())
                                .field(GraphQLField.newField()
                                        .setName("seller")
                                        .param(GraphQLParam.newParam().setName("id").build())
                                        .param(GraphQLParam.newParam().setName("name").build())
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("attributes")
                                        .param(GraphQLParam.newParam().setName("attribute_id").build())
                                        .param(GraphQLParam.newParam().setName("attribute_label").build())
                                        .param(GraphQLParam.newParam().setName("attribute_option_id").build())
                                        .param(GraphQLParam.newParam().setName("attribute_option_value").build())
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("carriers")
                                .param(GraphQLParam.newParam().setName("carrier_id").build())
                                .param(GraphQLParam.newParam().setName("carrier_name").build())
                                .param(GraphQLParam.newParam().setName("rate").build())
                                .param(GraphQLParam.newParam().setName("rate_pod").build())
                                .param(GraphQLParam.newParam().setName("delivery_days").build())
                                .field(GraphQLField.newField()
                                        .setName("region")
                                        .param(GraphQLParam.newParam().setName("id").build())
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("area")
                                        .param(GraphQLParam.newParam().setName("id").build())
                                        .build())
                                .param(GraphQLParam.newParam().setName("allow_pod").build())
                                .build())
                        .build()
                );
    }
}
