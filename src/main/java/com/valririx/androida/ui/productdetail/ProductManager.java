/*
 * Builds GraphQL query strings for product detail, recommendations, interaction events and product
 * listings, and sends each one through ApiGatewayWebService as a typed request object. All public
 * entry points return void, so results reach the caller only through the OnResponseListener it
 * passes in; the add-to-cart event passes no listener at all. The three listing entry points
 * (seller, search, filtered search) each build a leading argument and then hand off to one of two
 * private senders. Those senders share buildFiltersArgument and request the same pagination and
 * product sub-fields. Fields are assigned once in the constructor, so no state carries over
 * between calls.
 */
package com.valririx.androida.ui.productdetail;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.data.remote.request.catalog.ProductDetailRequest;
import com.valririx.androida.data.remote.request.catalog.ProductListRequest;
import com.valririx.androida.data.remote.request.valririx.PostAddToCartInteractionRequest;
import com.valririx.androida.data.remote.request.valririx.PostProductDetailsViewRequest;
import com.valririx.androida.data.remote.request.valririx.RecommendationsRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListAddItemRequest;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.ui.favourite.FavouriteModel;
import com.valririx.androida.ui.filterssorting.model.Filter;
import com.valririx.androida.ui.filterssorting.model.Sort;
import com.valririx.androida.ui.home.RecommendationsFactory;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLCompoundArgument;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLParam;
import com.valririx.comms.graphql.GraphQLQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Holds no per-request state: every method builds its query from its own arguments plus values
 * read from UserPreferences, so calls can be made in any order and repeated without affecting each
 * other.
 */
public class ProductManager {

    /**
     * Used by getRecommendations, sendProductDetailViewEvent and sendAddToCartEvent; the detail
     * and listing methods take their own Context parameter, which shadows this field, and pass
     * that one to the web service instead.
     */
    private final Context context;
    private static final String ROOT_CATEGORY = "2";
    private static final String PLACEMENT_HOME = "android.home_page.slider";
    private static final String PLACEMENT_PRODUCT_DETAIL = "android.product_details";
    private static final String PLACEMENT_ORDER = "android.order";
    /**
     * Read on each event call to get the current user ID, and the guest ID when the user ID is
     * empty.
     */
    private UserPreferences preferences;
    /**
     * Supplies the root GraphQL field for recommendation queries; getRecommendations is the only
     * method that uses it.
     */
    private final RecommendationsFactory recommendationsFactory;
    /**
     * Used only by toggleWishListItem, on the add path.
     */
    SavedListAddItemRequest savedListAddItemRequest;
    /**
     * Used only by toggleWishListItem, on the remove path.
     */
    FavouriteModel favouriteModel;

    /**
     * Created by the javax.inject injector. The constructor stores its five collaborators without
     * checking them, so a null one only fails later, when the method that uses it runs.
     */
    @Inject
    public ProductManager(Context context, UserPreferences preferences, FavouriteModel favouriteModel, SavedListAddItemRequest savedListAddItemRequest, RecommendationsFactory recommendationsFactory) {
        this.preferences = preferences;
        this.context = context;
        this.recommendationsFactory = recommendationsFactory;
        this.savedListAddItemRequest = savedListAddItemRequest;
        this.favouriteModel = favouriteModel;
    }

    /**
     * The flag gives the state to move to, not the current one. True adds itemId to the saved
     * list, and false removes it through FavouriteModel. Both paths report the outcome to the same
     * listener, so the caller handles add and remove results in one place.
     */
    void toggleWishListItem(final OnResponseListener onResponseListener, boolean isAddedToWishList, String itemId) {
        if (isAddedToWishList) {
            // Items are always added to the saved list named "default"; there is no parameter to
            // choose a different list.
            savedListAddItemRequest.addItemToSavedList(onResponseListener, "default", itemId);
        }else{
            // Removal goes through FavouriteModel rather than the saved-list request, so the add
            // and remove paths use two separate collaborators.
            favouriteModel.removeItem(itemId, onResponseListener);
        }
    }

    /**
     * Fetches one product by numeric ID. It builds a single "product" field whose product_id
     * argument is typed NUMBER, so for productId 42 the argument is written as a number, not a
     * quoted string. The full selection set is rendered to a string and sent as a
     * ProductDetailRequest. The context argument, not the field, is used for the call.
     */
    public void getProductDetail(final Context context, final OnResponseListener onResponseListener, long productId) {
        // The selection covers scalar product fields, plus nested blocks for variants (products
        // with their options, and attributes with their options), custom_options values, stock,
        // warehouse regions, ratings, reviews, seller, categories and two location blocks. Any
        // field added here must also be mapped by whatever parses ProductDetailRequest responses.
        final String queryString = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName("product")
                        .argument(GraphQLArgument.newArgument()
                                .setName("product_id")
                                .setValue(productId)
                                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("sku")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("name")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("brand")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("pickup")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("description")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("image_thumbnail")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("image_full")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("images")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("product_type")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("status")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("price")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("original_price")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("special_price")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("app_only_price")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("final_price")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("express_delivery")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("is_free_shipping")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("url_key")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("delivery_days")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("max_return_period")
                                .build())
                        .field(GraphQLField.newField()
                                .setName("variants")
                                .field(GraphQLField.newField()
                                        .setName("products")
                                        .param(GraphQLParam.newParam()
                                                .setName("sku")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("qty")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("price")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("special_price")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("image_path")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("in_stock")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("backorders")
                                                .build())
                                        .field(GraphQLField.newField()
                                                .setName("options")
                                                .param(GraphQLParam.newParam()
                                                        .setName("id")
                                                        .build())
                                                .param(GraphQLParam.newParam()
                                                        .setName("code")
                                                        .build())
                                                .param(GraphQLParam.newParam()
                                                        .setName("value")
                                                        .build())
                                                .build())
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("attributes")
                                        .param(GraphQLParam.newParam()
                                                .setName("id")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("code")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("label")
                                                .build())
                                        .field(GraphQLField.newField()
                                                .setName("options")
                                                .param(GraphQLParam.newParam()
                                                        .setName("id")
                                                        .build())
                                                .param(GraphQLParam.newParam()
                                                        .setName("code")
                                                        .build())
                                                .param(GraphQLParam.newParam()
                                                        .setName("value")
                                                        .build())
                                                .build())
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("custom_options")
                                .param(GraphQLParam.newParam()
                                        .setName("product_id")
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("values")
                                        .param(GraphQLParam.newParam()
                                                .setName("sku")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("price")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("option_id")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("option_type_id")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("title")
                                                .build())
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("stock")
                                .param(GraphQLParam.newParam()
                                        .setName("quantity_sold")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("in_stock")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("min_sale_qty")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("max_sale_qty")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("quantity")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("backorders")
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("warehouse_location_regions")
                                .param(GraphQLParam.newParam()
                                        .setName("availability_locations")
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("product_rating")
                                .param(GraphQLParam.newParam()
                                        .setName("delivery_percentage")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("delivered_orders")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("total_ratings")
                                        .build())
                                .field(buildReviewField("quality"))
                                .field(buildReviewField("communication"))
                                .build())
                        .field(GraphQLField.newField()
                                .setName("product_reviews")
                                .param(GraphQLParam.newParam()
                                        .setName("quality_rating")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("communication_rating")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("customer_name")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("comment")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("created_at")
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("seller")
                                .param(GraphQLParam.newParam()
                                        .setName("id")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("name")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("is_premium")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("is_valririx")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("phone_number")
                                        .build())
                                .build())
                       .field(GraphQLField.newField()
                              .setName("categories")
                              .param(GraphQLParam.newParam()
                                      .setName("id")
                                      .build())
                              .param(GraphQLParam.newParam()
                                      .setName("name")
                                      .build())
                              .build())
                        .field(buildLocationField("shipping"))
                        .field(buildLocationField("pay_on_delivery"))
                        .build())
                .build()
                .getQueryString();
        // The query string is the only payload; ProductDetailRequest receives nothing else about
        // the product.
        ApiGatewayWebService.call(context, onResponseListener, new ProductDetailRequest(queryString));
    }

    /**
     * Returns a field named after type, selecting the five per-star counts plus average,
     * percentage and number_of_ratings. getProductDetail calls it for "quality" and
     * "communication" under product_rating, so both blocks request exactly the same sub-fields,
     * and changing this method changes both at once.
     */
    private GraphQLField buildReviewField(String type) {
        return GraphQLField.newField()
                .setName(type)
                .param(GraphQLParam.newParam()
                        .setName("one_star")
                        .build())
                .param(GraphQLParam.newParam()
                        .setName("two_star")
                        .build())
                .param(GraphQLParam.newParam()
                        .setName("three_star")
                        .build())
                .param(GraphQLParam.newParam()
                        .setName("four_star")
                        .build())
                .param(GraphQLParam.newParam()
                        .setName("five_star")
                        .build())
                .param(GraphQLParam.newParam()
                        .setName("average")
                        .build())
                .param(GraphQLParam.newParam()
                        .setName("percentage")
                        .build())
                .param(GraphQLParam.newParam()
                        .setName("number_of_ratings")
                        .build())
                .build();
    }

    /**
     * Returns a field named after type with four nested blocks: country selects code, while
     * region, city and area each select id. getProductDetail uses it for "shipping" and
     * "pay_on_delivery", so both location blocks always share this shape.
     */
    private GraphQLField buildLocationField(String type) {
        return GraphQLField.newField()
                .setName(type)
                .field(GraphQLField.newField()
                        .setName("country")
                        .param(GraphQLParam.newParam()
                                .setName("code")
                                .build())
                        .build())
                .field(GraphQLField.newField()
                        .setName("region")
                        .param(GraphQLParam.newParam()
                                .setName("id")
                                .build())
                        .build())
                .field(GraphQLField.newField()
                        .setName("city")
                        .param(GraphQLParam.newParam()
                                .setName("id")
                                .build())
                        .build())
                .field(GraphQLField.newField()
                        .setName("area")
                        .param(GraphQLParam.newParam()
                                .setName("id")
                                .build())
                        .build())
                .build();
    }

    /**
     * The factory builds the whole root field from placement and productId, and this method only
     * wraps it in a query and sends it as a RecommendationsRequest. Because it uses the injected
     * context field, it can be called without an Activity context at hand.
     */
    public void getRecommendations(final OnResponseListener onResponseListener, String placement, String productId) {
        // Placement and productId are passed through unchanged. Any validation or default for them
        // happens inside RecommendationsFactory, not here.
        GraphQLField rootFields = recommendationsFactory.buildProductRecommendations(placement, productId);
        final String queryString = GraphQLQuery.newQuery()
                .field(rootFields)
                .build()
                .getQueryString();
        RecommendationsRequest request = new RecommendationsRequest(queryString);
        ApiGatewayWebService.call(context, onResponseListener, request);
    }

    /**
     * Reports that a product detail was viewed. It sends sendDetailViewInteraction with user_id
     * and item_id as STRING arguments and selects only ok, so the listener receives an
     * acknowledgement rather than product data.
     */
    public void sendProductDetailViewEvent(final OnResponseListener onResponseListener, String itemId) {
        String userId = preferences.getUserId();
        // TextUtils.isEmpty is true for both null and "", so a signed-out user whose stored ID is
        // missing or blank is reported under the guest ID instead.
        userId = TextUtils.isEmpty(userId) ? preferences.getGuestId() : userId;
        final GraphQLQuery queryString = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName("sendDetailViewInteraction")
                        .argument(GraphQLArgument.newArgument()
                                .setName("user_id")
                                .setValue(userId)
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .argument(GraphQLArgument.newArgument()
                                .setName("item_id")
                                .setValue(itemId)
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .field(GraphQLField.newField()
                                .setName("ok")
                                .build())
                        .build())
                .build();
        // This uses the getQueryString(true) overload, unlike the detail and listing queries,
        // which call the no-argument form; the two event senders are the ones built this way.
        PostProductDetailsViewRequest request = new PostProductDetailsViewRequest(queryString.getQueryString(true));
        ApiGatewayWebService.call(context, onResponseListener, request);
    }

    /**
     * Records an add-to-cart interaction for the product's SKU with the given quantity and the
     * product's price. productDetail must be non-null, because getSku and getPrice are read from
     * it while the query is built.
     */
    void sendAddToCartEvent(ProductDetail productDetail, int quantity) {
        String userId = preferences.getUserId();
        // Same fallback as the view event: an empty or null user ID is replaced by the guest ID.
        userId = TextUtils.isEmpty(userId) ? preferences.getGuestId() : userId;
        // The store_id argument is fixed at 1, and qty and price are sent as NUMBER. For quantity
        // 3 and a price of 250, the arguments are qty 3 and price 250, written as numbers, while
        // item_id carries the SKU as a string.
        final GraphQLQuery queryString = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName("sendCartInteraction")
                        .argument(GraphQLArgument.newArgument()
                                .setName("user_id")
                                .setValue(userId)
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .argument(GraphQLArgument.newArgument()
                                .setName("item_id")
                                .setValue(productDetail.getSku())
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .argument(GraphQLArgument.newArgument()
                                .setName("store_id")
                                .setValue(1)
                                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                .build())
                        .argument(GraphQLArgument.newArgument()
                                .setName("qty")
                                .setValue(quantity)
                                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                .build())
                        .argument(GraphQLArgument.newArgument()
                                .setName("price")
                                .setValue(productDetail.getPrice())
                                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                .build())
                        .field(GraphQLField.newField()
                                .setName("ok")
                                .build())
                        .build())
                .build();
        PostAddToCartInteractionRequest request = new PostAddToCartInteractionRequest(queryString.getQueryString(true));
        // No listener is passed, and the method returns void, so the caller gets no result or
        // error back from this event.
        ApiGatewayWebService.call(context, null , request);
    }

    /**
     * Lists one seller's products. The seller ID arrives as a String but is wrapped in a
     * NUMBER-typed seller_id argument. Empty strings are passed for the two trailing search
     * parameters, so the shared listing query carries an empty query argument.
     */
    public void getSellerProductListing(final Context context, final OnResponseListener onResponseListener, String sellerId, Sort sort, Map<String, Object> filters, int pageNumber, int itemsPerPage) {
        // The type here, not the Java type of sellerId, decides how the value is written into the
        // query.
        final GraphQLArgument sellerArgument = GraphQLArgument.newArgument()
                .setName("seller_id")
                .setValue(sellerId)
                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                .build();
        // Uses the SELLER request type, whose value becomes the root field name of the listing
        // query.
        sendProductListingRequest(
                context, 
                onResponseListener, 
                ProductListRequest.RequestType.SELLER ,
                sellerArgument, sort, filters, pageNumber, itemsPerPage, "" ,"" );
    }

    /**
     * Runs a store search within one category. The category becomes the search_term argument and
     * the user's text becomes the query argument, both through the shared listing sender with the
     * SEARCHBYSTORE type.
     */
    public void doSearchListingRequest(final Context context, final OnResponseListener onResponseListener, String searchQuery, String categoryId, Sort sort, Map<String, Object> filters, int pageNumber, int itemsPerPage) {
        // Builds a nested-array filter string with no spaces around the colon. For categoryId "15"
        // the value is [["category.category_id:15"]], which the sender later unquotes so it is
        // sent as a list.
        String searchTermQuery = "[[\"category.category_id:" + categoryId + "\"]]";
        final GraphQLArgument searchArgument = GraphQLArgument.newArgument()
                .setName("search_term")
                .setValue(searchTermQuery)
                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                .build();
        // categoryId and searchQuery fill the last two parameters, in the sender's order:
        // search_term, then query.
        sendProductListingRequest(
                context,
                onResponseListener,
                ProductListRequest.RequestType.SEARCHBYSTORE,
                searchArgument,
                sort,
                filters,
                pageNumber,
                itemsPerPage,
                categoryId,
                searchQuery);
    }

    /**
     * Builds a category listing with a price ceiling and an optional free-shipping condition, then
     * sends it through the filter sender. In this method searchQuery is used as the category ID,
     * not as free text.
     */
    public void doSearchFilterListingRequest(final Context context, final OnResponseListener onResponseListener, String searchQuery, Sort sort, Map<String, Object> filters, int pageNumber, int itemsPerPage, int maxPrice, boolean isFreeShipping, boolean isNewIn) {
        // Unlike doSearchListingRequest, this clause has spaces around the colon, for example
        // "category.category_id : 15".
        String category="category.category_id : "+searchQuery;
        // The ceiling is turned into text first, so the zero check below compares strings rather
        // than numbers.
        String max_price= String.valueOf(maxPrice);
        String is_free_shipping="";
        // Only the true branch's text reaches the query, because the search term below adds the
        // shipping clause only when isFreeShipping is true.
        if(isFreeShipping==true){
            is_free_shipping="is_free_shipping : 1";
        }else{
            is_free_shipping="is_free_shipping : 0";
        }

        // A ceiling of 0 means no ceiling was chosen and is replaced by 500000. Negative values
        // are not caught, so -5 gives "price<=-5".
        if(max_price.equalsIgnoreCase("0")){
            max_price="500000";
        }

        // Each inner array is one condition. With searchQuery "15" and free shipping on, the value
        // is [["category.category_id : 15"],["is_free_shipping : 1"]]; with it off, it is
        // [["category.category_id : 15"]].
        String searchTermQuery = isFreeShipping ? "[[\"" + category + "\"],[\"" + is_free_shipping + "\"]]" : "[[\"" + category + "\"]]";
        final GraphQLArgument searchArgument = GraphQLArgument.newArgument()
                .setName("search_term")
                .setValue(searchTermQuery)
                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                .build();

        // For maxPrice 0 this gives ["price<=500000"], and for 1200 it gives ["price<=1200"]. The
        // value is typed STRING here and turned into a bare list by the sender's unquoting step.
        String numericFiter = "[\"price<="+max_price+"\"]";
        final GraphQLArgument filterArgument = GraphQLArgument.newArgument()
                .setName("numericFilters")
                .setValue(numericFiter)
                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                .build();

        // Always uses the SEARCHBYSTORE type. The search and numeric-filter arguments carry all
        // the category, price and shipping conditions.
        sendProductListingFilterRequest(
                context,
                onResponseListener,
                ProductListRequest.RequestType.SEARCHBYSTORE,
                searchArgument,
                filterArgument,
                sort,
                filters,
                pageNumber,
                itemsPerPage,
                searchQuery,
                maxPrice,
                isFreeShipping,
                isNewIn);
    }

    /**
     * Builds a listing query with two plain arguments, then filters, sort and paginate compound
     * arguments, and selects pagination totals and product summaries. Unlike the other sender, it
     * tolerates a null or incomplete sort and requests no facet data.
     */
    private void sendProductListingFilterRequest(final Context context, final OnResponseListener onResponseListener, ProductListRequest.RequestType requestType, GraphQLArgument requestArgument, GraphQLArgument filterArgument, Sort sort, Map<String, Object> filters, int pageNumber, int itemsPerPage, String categoryId, int maxPrice,  boolean isFreeShipping,  boolean isNewIn) {
        // A null map still yields a "filters" compound argument with no entries, so the field
        // always carries a filters argument.
        GraphQLCompoundArgument filtersArgument = buildFiltersArgument(filters);
        //  build sort
        GraphQLCompoundArgument sortArgument = new GraphQLCompoundArgument("sort", new ArrayList<>());
        // The root field name comes from requestType, so the same query shape is used for
        // whichever listing type the caller passes.
        final String queryString = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName(requestType.getValue())
                        .argument(requestArgument)
                        .argument(filterArgument)
                        .compoundArgument(filtersArgument)
                        .compoundArgument(hasSort(sort) ? GraphQLCompoundArgument.newCompoundArgument()
                                .setName("sort")
                                .argument(GraphQLArgument.newArgument()
                                        .setName("field")
                                        .setValue(sort.getField())
                                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                        .build())
                                .argument(GraphQLArgument.newArgument()
                                        .setName("direction")
                                        .setValue(sort.getDirection())
                                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                        .build())
                                .build() : sortArgument)
                        .compoundArgument(GraphQLCompoundArgument.newCompoundArgument()
                                .setName("paginate")
                                .argument(GraphQLArgument.newArgument()
                                        .setName("page")
                                        .setValue(pageNumber)
                                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                        .build())
                                .argument(GraphQLArgument.newArgument()
                                        .setName("limit")
                                        .setValue(itemsPerPage)
                                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("pagination")
                                .param(GraphQLParam.newParam()
                                        .setName("tatal_number_of_products")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("current_page")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("total_number_pages")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("total_number_product_per_pages")
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("products")
                                .param(GraphQLParam.newParam()
                                        .setName("sku")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("name")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("brand")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("pickup")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("image_full")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("images")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("image_thumbnail")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("price")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("special_price")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("app_only_price")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("original_price")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("is_free_shipping")
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("seller")
                                        .param(GraphQLParam.newParam()
                                                .setName("name")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("is_premium")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("is_valririx")
                                                .build())
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("stock")
                                        .param(GraphQLParam.newParam()
                                                .setName("in_stock")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("quantity_sold")
                                                .build())
                                        .build())
                                .build())
                        .build())
                .build()
                .getQueryString();
        // unquote array values so they are sent as lists
        ApiGatewayWebService.call(context, onResponseListener, new ProductListRequest(queryString.replace("\"[", "[").replace("]\"","]"), requestType));
    }


    /**
     * Sends the general listing query used by the seller and search entry points. It adds a query
     * string argument and a sortBy argument taken from the sort direction, and it selects facet
     * counts for brand, category and seller in addition to pagination and products. sort must be
     * non-null, because getDirection is called on it without a check.
     */
    private void sendProductListingRequest(final Context context, final OnResponseListener onResponseListener, ProductListRequest.RequestType requestType, GraphQLArgument argument, Sort sort, Map<String, Object> filters, int pageNumber, int itemsPerPage, String search_term, String query) {

        // Same null handling as the filter sender: a missing map yields an empty filters argument.
        GraphQLCompoundArgument filtersArgument = buildFiltersArgument(filters);

        //  build sort
        GraphQLCompoundArgument sortArgument = new GraphQLCompoundArgument("sort", new ArrayList<>());
        // Unlike the filter variant, only the sort direction is sent, as sortBy, and the sort
        // field is not used. paginate comes before filters here, and a filters selection with id,
        // name and count per facet is appended after products.
        final String queryString = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName(requestType.getValue())
                        .argument(argument)
                        .argument(GraphQLArgument.newArgument()
                                .setName("query")
                                .setValue(query)
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .argument(GraphQLArgument.newArgument()
                                .setName("sortBy")
                                .setValue(sort.getDirection())
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .compoundArgument(GraphQLCompoundArgument.newCompoundArgument()
                                .setName("paginate")
                                .argument(GraphQLArgument.newArgument()
                                        .setName("page")
                                        .setValue(pageNumber)
                                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                        .build())
                                .argument(GraphQLArgument.newArgument()
                                        .setName("limit")
                                        .setValue(itemsPerPage)
                                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                        .build())
                                .build())
                        .compoundArgument(filtersArgument)
                        .field(GraphQLField.newField()
                                .setName("pagination")
                                .param(GraphQLParam.newParam()
                                        .setName("tatal_number_of_products")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("current_page")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("total_number_pages")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("total_number_product_per_pages")
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("products")
                                .param(GraphQLParam.newParam()
                                        .setName("sku")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("name")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("brand")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("pickup")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("image_full")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("images")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("image_thumbnail")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("price")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("special_price")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("original_price")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("app_only_price")
                                        .build())
                                .param(GraphQLParam.newParam()
                                        .setName("is_free_shipping")
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("seller")
                                        .param(GraphQLParam.newParam()
                                                .setName("name")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("is_premium")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("is_valririx")
                                                .build())
                                        .build())
                                .field(GraphQLField.newField()
                                        .setName("stock")
                                        .param(GraphQLParam.newParam()
                                                .setName("in_stock")
                                                .build())
                                        .param(GraphQLParam.newParam()
                                                .setName("quantity_sold")
                                                .build())
                                        .build())
                                .build())
                        .field(GraphQLField.newField()
                                .setName("filters")
                                .field(buildFilterValuesField("brand"))
                                .field(buildFilterValuesField("category"))
                                .field(buildFilterValuesField("seller"))
                                .build())
                        .build())
                .build()
                .getQueryString().replace("\"[", "[").replace("]\"", "]").replace("&amp;", "");
        // The replacements act on the whole query text. Any "[ becomes [ and any ]" becomes ], and
        // every "&amp;" is deleted, so a search text such as "a &amp; b" arrives as "a  b", and a
        // string value that starts with [ or ends with ] also loses its quotes.
        ApiGatewayWebService.call(context, onResponseListener, new ProductListRequest(queryString, requestType));
    }


    /**
     * Returns a facet field named after type that selects id, name and count. Brand, category and
     * seller facets all share this shape.
     */
    private GraphQLField buildFilterValuesField(String type) {
        return GraphQLField.newField()
                .setName(type)
                .param(GraphQLParam.newParam().setName("id").build())
                .param(GraphQLParam.newParam().setName("name").build())
                .param(GraphQLParam.newParam().setName("count").build())
                .build();
    }

    /**
     * True only when sort is non-null and both its field and direction are non-empty, with null
     * counted as empty. A sort with a field but a blank direction is therefore treated as no sort.
     */
    private boolean hasSort(Sort sort) {
        return sort != null && !TextUtils.isEmpty(sort.getField()) && !TextUtils.isEmpty(sort.getDirection());
    }

    /**
     * Turns the caller's filter map into one "filters" compound argument, with one argument per
     * entry and values passed through unchanged. The argument order follows the map's iteration
     * order.
     */
    private static GraphQLCompoundArgument buildFiltersArgument(Map<String, Object> filters) {
        // Treating null as empty lets callers omit filters, while a filters argument is still
        // produced.
        if (filters == null)
            filters = new HashMap<>();

        // An empty map leaves this list empty, so the compound argument has no members.
        List<GraphQLArgument> args = new ArrayList<>();
        // Entries are iterated as raw Objects and cast on use, so every key must be a String, or
        // the cast throws ClassCastException.
        for (Object key : filters.entrySet()) {
            // The type is chosen per key. A key equal, ignoring case, to the BRAND filter type's
            // value is sent as STRING, and every other key as NUMBER. For example, with a brand
            // entry and a price entry of 10, the brand value is quoted and 10 is written as a
            // number.
            args.add(new GraphQLArgument((String) ((Map.Entry) key).getKey(), ((Map.Entry) key).getValue(),
                    ((((String) ((Map.Entry) key).getKey()).equalsIgnoreCase(Filter.FilterType.BRAND.getValue())) ?
                            GraphQLArgument.GraphQLArgumentType.STRING :
                            GraphQLArgument.GraphQLArgumentType.NUMBER)));
        }

        // The compound name is always "filters", whichever listing sender uses it.
        return new GraphQLCompoundArgument("filters", args);
    }

}
