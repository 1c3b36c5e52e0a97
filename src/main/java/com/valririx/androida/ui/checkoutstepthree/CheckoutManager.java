/*
 * Builds GraphQL queries for the checkout step (the cart's address, its payment methods and the
 * wallet balance) and sends them through ApiGatewayWebService, which reports back to the caller's
 * OnResponseListener. Placing an order and requerying one go through a DataCentric instead. The
 * cart id and access token are read from UserPreferences at the moment of each call and are not
 * cached. Apart from its two injected dependencies the class keeps no state, so its calls need no
 * particular order.
 */
package com.valririx.androida.ui.checkoutstepthree;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valririx.androida.data.remote.request.checkout.GetPaymentMethodRequest;
import com.valririx.androida.data.remote.request.checkout.SetAddressForCartRequest;
import com.valririx.androida.data.remote.request.wallet.WalletBalanceRequest;
import com.valririx.androida.data.remote.response.checkout.PaymentMethod;
import com.valririx.androida.di.DataCentric;
import com.valririx.androida.di.NetworkApiModule;
import com.valririx.androida.models.PlaceOrderData;
import com.valririx.androida.models.PlaceOrderDataModel;
import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLParam;
import com.valririx.comms.graphql.GraphQLQuery;

import javax.inject.Inject;

public class CheckoutManager {

    private final Context context;
    private final UserPreferences preferences;

    /**
     * Dagger builds this through CheckoutManager_Factory.
     */
    @Inject
    public CheckoutManager(Context context, UserPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Sends one setAddressForCart field. Its arguments are the cart id, address_id typed as
     * NUMBER, address_type as STRING and, when given, telephone. It asks back ok, message,
     * message_type and user_message, and the request carries the user's access token.
     */
    public void setAddressForCart(OnResponseListener responseListener, String addressId, String addressType, String telephone) {
        GraphQLField.Builder field = GraphQLField.newField()
                .setName("setAddressForCart")
                .argument(cartIdArgument())
                .argument(GraphQLArgument.newArgument()
                        .setName("address_id")
                        .setValue(addressId)
                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("address_type")
                        .setValue(addressType)
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build());
        // A null or empty telephone leaves the argument out of the query entirely rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(telephone)) {
            field.argument(GraphQLArgument.newArgument()
                    .setName("telephone")
                    .setValue(telephone)
                    .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                    .build());
        }
        field.param(GraphQLParam.newParam().setName("ok").build())
                .param(GraphQLParam.newParam().setName("message").build())
                .param(GraphQLParam.newParam().setName("message_type").build())
                .param(GraphQLParam.newParam().setName("user_message").build());

        String query = GraphQLQuery.newQuery().field(field.build()).build().getQueryString(true);
        ApiGatewayWebService.call(context, responseListener,
                new SetAddressForCartRequest(query, preferences.getUserAccountAccessToken()));
    }

    /**
     * Asks for the cart's payment_methods list with code, title and payment_label for each entry.
     * Unlike the other two requests here, this one is built without the access token.
     */
    public void getPaymentMethods(OnResponseListener responseListener) {
        GraphQLField field = GraphQLField.newField()
                .setName("getPaymentMethods")
                .argument(cartIdArgument())
                .field(GraphQLField.newField()
                        .setName("payment_methods")
                        .param(GraphQLParam.newParam().setName("code").build())
                        .param(GraphQLParam.newParam().setName("title").build())
                        .param(GraphQLParam.newParam().setName("payment_label").build())
                        .build())
                .build();

        String query = GraphQLQuery.newQuery().field(field).build().getQueryString();
        ApiGatewayWebService.call(context, responseListener, new GetPaymentMethodRequest(query));
    }

    /**
     * walletBalance takes no arguments, so the user is identified only by the token in
     * WalletBalanceRequest.
     */
    public void getWalletBalance(OnResponseListener responseListener) {
        GraphQLField field = GraphQLField.newField()
                .setName("walletBalance")
                .param(GraphQLParam.newParam().setName("wallet_balance").build())
                .build();

        String query = GraphQLQuery.newQuery().field(field).build().getQueryString();
        ApiGatewayWebService.call(context, responseListener,
                new WalletBalanceRequest(query, preferences.getUserAccountAccessToken()));
    }

    public void placeOrder(OnResponseListener responseListener, PaymentMethod paymentMethod) {
        PlaceOrderData order = new PlaceOrderData();
        order.userToken = preferences.getUserAccountAccessToken();
        order.placeOrderParamsMobile = new PlaceOrderDataModel();
        String cartId = preferences.getShoppingCartId();
        // An empty or non-numeric cart id becomes 0: "1234" gives 1234 and "12a" gives 0. A
        // digit-only id beyond Integer.MAX_VALUE, such as "3000000000", still reaches parseInt,
        // which throws NumberFormatException.
        order.placeOrderParamsMobile.cart_id = TextUtils.isEmpty(cartId) || !TextUtils.isDigitsOnly(cartId) ? 0 : Integer.parseInt(cartId);
        // A null payment code is sent as "".
        order.placeOrderParamsMobile.payment_code = paymentMethod.getCode() == null ? "" : paymentMethod.getCode();
        // The wallet choice is not a parameter. It comes from the static flag on
        // PaymentMethod.Companion, which the fragment's checkWalletBox and unCheckWalletBox set.
        order.placeOrderParamsMobile.use_wallet = PaymentMethod.Companion.isUseWallet();
        // The new MutableLiveData is not kept here, so this caller hears the outcome through
        // responseListener.
        dataCentric().placeOrder(order, new MutableLiveData<>(), responseListener, paymentMethod);
    }

    public void sendRequeryOrderRequest(OnResponseListener responseListener, String reference, String responseCode, String responseDesc) {
        // Forwards the payment reference, code and description together with the current access
        // token.
        dataCentric().sendRequeryOrderRequest(reference, responseCode, responseDesc, responseListener,
                preferences.getUserAccountAccessToken());
    }

    /** The current version's gateway requests, which build the order's placing and requery. */
    private DataCentric dataCentric() {
        // Every call builds a new NetworkApiModule, Retrofit client and DataCentric. Nothing is
        // reused between orders.
        NetworkApiModule network = new NetworkApiModule();
        return new DataCentric(network.buildBackendApi(network.buildRetrofitClient(network.getCoroutineCallAdapter(),
                network.getGsonConverterFactory())), (Application) context.getApplicationContext());
    }

    /**
     * Shared cart_id argument for the GraphQL fields. It passes the stored string as is, whereas
     * placeOrder converts it to an int with a 0 fallback.
     */
    private GraphQLArgument cartIdArgument() {
        return GraphQLArgument.newArgument()
                .setName("cart_id")
                .setValue(preferences.getShoppingCartId())
                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                .build();
    }
}
