/*
 * Builds a GraphQL query string for each cart operation and sends it through ApiGatewayWebService,
 * and the caller's OnResponseListener receives the reply. Each public operation reads the access
 * token and the shopping cart id from UserPreferences and turns the caller's values into
 * GraphQLArgument objects. All of them except emptyCart then pass through cartRequest. cartRequest
 * asks CartResponse for the cart field selection, attaches the arguments, puts an operation
 * keyword from getQueryPrefix in front, and picks the CartRequest constructor by whether a token
 * exists. emptyCart assembles its own smaller query.
 */
package com.valririx.androida.ui.cart;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.App;
import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.data.remote.request.cart.CartRequest;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLParam;
import com.valririx.comms.graphql.GraphQLQuery;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CartManager {

    @Inject
    Context context;

    @Inject
    UserPreferences preferences;

    /**
     * Injection runs inside the constructor, so an instance created with new already has context
     * and preferences set before any request method runs.
     */
    @Inject
    public CartManager() {
        App.getDependencyComponent().inject(this);
    }

    /**
     * A logged-in user (non-empty token) fetches with no arguments, because the token identifies
     * the cart. A guest sends the stored cart_id instead. When both the token and the cart id are
     * empty, nothing is sent and responseListener is never called.
     */
    public void getCart(OnResponseListener responseListener) {
        String accessToken = preferences.getUserAccountAccessToken();
        String cartId = preferences.getShoppingCartId();
        // if not logged in, we must have a cart id
        if (!TextUtils.isEmpty(accessToken)) {
            cartRequest(responseListener, null, CartRequest.RequestType.GET);
        }else if (!TextUtils.isEmpty(cartId)) {
            ArrayList<GraphQLArgument> arguments = new ArrayList<>();
            arguments.add(GraphQLArgument.newArgument()
                    .setName("cart_id")
                    .setValue(cartId)
                    .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                    .build());

            cartRequest(responseListener, arguments, CartRequest.RequestType.GET);
        }
    }

    /**
     * addToCart and the public updateCart both delegate to the private builder below; the only
     * difference is the RequestType, ADD or UPDATE.
     */
    public void addToCart(OnResponseListener responseListener, String sku, String quantity, String option_id, String option_type_id, List<String> attributes) {
        updateCart(responseListener, sku, quantity, option_id,option_type_id, attributes, CartRequest.RequestType.ADD);
    }

    public void updateCart(OnResponseListener responseListener, String sku, String quantity,String option_id, String option_type_id, List<String> attributes) {
        updateCart(responseListener, sku, quantity,option_id,option_type_id, attributes, CartRequest.RequestType.UPDATE);
    }

    /**
     * Starts from the cart_id list, which is empty when no cart id is stored, and then appends
     * sku, qty and attributes in that order. The sku and qty strings are tagged as NUMBER
     * arguments.
     */
    private void updateCart(OnResponseListener responseListener, String sku, String quantity,
                            String option_id, String option_type_id, List<String> attributes, CartRequest.RequestType requestType) {

        ArrayList<GraphQLArgument> arguments = getCartGraphQLArguments();

        // cart SKU
        arguments.add(GraphQLArgument.newArgument()
                .setName("sku")
                .setValue(sku)
                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                .build());

        // cart Quantity
        arguments.add(GraphQLArgument.newArgument()
                .setName("qty")
                .setValue(quantity)
                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                .build());

        // cart attributes
        arguments.add(GraphQLArgument.newArgument()
                .setName("attributes")
                .setValue(attributes)
                .setType(GraphQLArgument.GraphQLArgumentType.LIST)
                .build());

        // option_id and option_type_id are added as a pair. If either one is non-null, both are
        // added, so one of them may carry a null value. When both are null, neither appears in the
        // query.
        if (option_id != null || option_type_id!= null) {
            // cart option_id
            arguments.add(GraphQLArgument.newArgument()
                    .setName("option_id")
                    .setValue(option_id)
                    .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                    .build());

            // cart option_type_id
            arguments.add(GraphQLArgument.newArgument()
                    .setName("option_type_id")
                    .setValue(option_type_id)
                    .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                    .build());
        }

        cartRequest(responseListener, arguments, requestType);
    }

    /**
     * Sends only the cart_id argument with MERGE. With no stored cart id, the field goes out with
     * no arguments at all.
     */
    public void mergeCart(OnResponseListener responseListener) {
        cartRequest(responseListener, getCartGraphQLArguments(), CartRequest.RequestType.MERGE);
    }

    /**
     * Removal is identified by sku alone, alongside cart_id when one is stored.
     */
    public void removeFromCart(OnResponseListener responseListener, String sku) {
        ArrayList<GraphQLArgument> arguments = getCartGraphQLArguments();

        // cart SKU
        arguments.add(GraphQLArgument.newArgument()
                .setName("sku")
                .setValue(sku)
                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                .build());

        cartRequest(responseListener, arguments, CartRequest.RequestType.DELETE);
    }

    /**
     * For APPLYCOUPON, cartRequest nests the cart field inside a coupon field. The coupon_code and
     * cart_id arguments therefore end up on that outer field, not on the cart field.
     */
    public void applyCoupon(OnResponseListener responseListener, String coupon) {
        ArrayList<GraphQLArgument> arguments = getCartGraphQLArguments();

        // Coupon
        arguments.add(GraphQLArgument.newArgument()
                .setName("coupon_code")
                .setValue(coupon)
                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                .build());

        cartRequest(responseListener, arguments, CartRequest.RequestType.APPLYCOUPON);
    }

    /**
     * Follows the same nesting as applyCoupon, and the coupon code is still sent so the server
     * knows which coupon to drop.
     */
    public void removeCoupon(OnResponseListener responseListener, String coupon) {
        ArrayList<GraphQLArgument> arguments = getCartGraphQLArguments();

        // Coupon
        arguments.add(GraphQLArgument.newArgument()
                .setName("coupon_code")
                .setValue(coupon)
                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
        .build());

        cartRequest(responseListener, arguments, CartRequest.RequestType.REMOVECOUPON);
    }

    // Empty cart feature
    public void emptyCart(OnResponseListener responseListener) {

        // Does not go through cartRequest. It selects only the ok field instead of the full cart
        // selection, and it always uses the token constructor, even when the token is empty.
        String accessToken = preferences.getUserAccountAccessToken();
        String cartId = preferences.getShoppingCartId();
        GraphQLQuery query;
        CartRequest.RequestType requestType = CartRequest.RequestType.EMPTYCART;

        // Without a stored cart id the field is sent with no argument; with one, cart_id is
        // attached as a NUMBER.
        if (TextUtils.isEmpty(cartId)) {
            // cartID null
            query = GraphQLQuery.newQuery()
                    .field(GraphQLField.newField()
                            .setName(requestType.getValue())
                            .param(GraphQLParam.newParam()
                                    .setName("ok")
                                    .build())
                            .build())
                    .build();
        } else {
            // cartID not null
            query = GraphQLQuery.newQuery()
                    .field(GraphQLField.newField()
                            .setName(requestType.getValue())
                            .argument(GraphQLArgument.newArgument()
                                    .setName("cart_id")
                                    .setValue(cartId)
                                    .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                    .build())
                            .param(GraphQLParam.newParam()
                                    .setName("ok")
                                    .build())
                            .build())
                    .build();
        }

        // EMPTYCART falls into getQueryPrefix's default case, so the query starts with the named
        // RootMutationType operation.
        String cartQuery = getQueryPrefix(requestType) + query.getQueryString();

        CartRequest request = new CartRequest(cartQuery,accessToken, requestType);
        ApiGatewayWebService.call(context, responseListener, request);

    }


    /**
     * This is the shared send path. Example: APPLYCOUPON with stored cart id 42 and coupon X. The
     * cart selection is wrapped in a field named by requestType.getValue() that also selects ok.
     * cart_id 42 and coupon_code X attach to that outer field, and "mutation " is placed in front
     * of the query string.
     */
    private void cartRequest(OnResponseListener responseListener, ArrayList<GraphQLArgument> arguments, CartRequest.RequestType requestType) {
        String accessToken = preferences.getUserAccountAccessToken();

        // getQueryName maps the request type to the field name that CartResponse builds its
        // selection under. The returned builder is modified below before build() is called.
        GraphQLField.Builder cartField = CartResponse.getCartField(CartRequest.RequestType.getQueryName(requestType));

        // Apply/Remove coupon wraps the cart field in a parent field
        if (requestType == CartRequest.RequestType.APPLYCOUPON ||
                requestType == CartRequest.RequestType.REMOVECOUPON){
            GraphQLField.Builder couponField = GraphQLField.newField()
                    .setName(requestType.getValue())
                    .param(GraphQLParam.newParam()
                            .setName("ok")
                    .build());
            couponField.field(cartField.build());
            // From here on, cartField refers to the outer coupon builder. This is why the argument
            // loop below attaches arguments to the coupon field rather than to the inner cart
            // field.
            cartField = couponField;
        }

        // add the arguments, if any
        if (arguments != null && !arguments.isEmpty()) {
            for (GraphQLArgument argument : arguments) {
                cartField.argument(argument);
            }
        }

        GraphQLQuery query = GraphQLQuery.newQuery()
                .field(cartField.build())
                .build();

        String cartQuery = getQueryPrefix(requestType) + query.getQueryString();

        CartRequest request;

        // An empty token selects the constructor without a token; otherwise the token is passed
        // along with the query.
        if (TextUtils.isEmpty(accessToken)){
            request = new CartRequest(cartQuery, requestType);
        }else{
            request = new CartRequest(cartQuery,accessToken, requestType);
        }

        ApiGatewayWebService.call(context, responseListener, request);

    }

    /**
     * GET gets no prefix, so it goes out as a plain query. The coupon types get an anonymous
     * mutation, and every other type gets the named RootMutationType mutation. Each prefix ends in
     * a space because it is joined directly to the query string.
     */
    private String getQueryPrefix(CartRequest.RequestType requestType) {
        // Get cart needs no prefix, coupon mutations are unnamed
        String query = "";
        switch (requestType) {
            case GET:
                break;
            case APPLYCOUPON:
            case REMOVECOUPON:
                query = "mutation ";
                break;
            default:
                query = "mutation RootMutationType ";
                break;
        }
        return query;
    }

    /**
     * Returns a new mutable list on every call, so callers can append their own arguments. The
     * list holds cart_id only when a non-empty cart id is stored; otherwise it is empty.
     */
    private ArrayList<GraphQLArgument> getCartGraphQLArguments(){
        preferences.getUserAccountAccessToken();
        String cartId = preferences.getShoppingCartId();

        ArrayList<GraphQLArgument> arguments = new ArrayList<>();

        // cart id
        if (!TextUtils.isEmpty(cartId)) {
            arguments.add(GraphQLArgument.newArgument()
                    .setName("cart_id")
                    .setValue(cartId)
                    .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                    .build());
        }

        return arguments;
    }

}
