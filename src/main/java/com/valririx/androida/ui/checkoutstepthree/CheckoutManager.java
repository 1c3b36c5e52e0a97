package com.valririx.androida.ui.checkoutstepthree;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.BuildConfig;
import com.valririx.androida.data.remote.request.checkout.GetPaymentMethodRequest;
import com.valririx.androida.data.remote.request.checkout.SetAddressForCartRequest;
import com.valririx.androida.data.remote.request.wallet.WalletBalanceRequest;
import com.valririx.androida.data.remote.response.checkout.PaymentMethod;
import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.networkmodule.PlaceOrderRequest;
import com.valririx.androida.networkmodule.RequeryOrderRequest;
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

    @Inject
    public CheckoutManager(Context context, UserPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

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
        GraphQLField.Builder field = GraphQLField.newField()
                .setName("placeOrder")
                .argument(cartIdArgument())
                .argument(GraphQLArgument.newArgument()
                        .setName("payment_code")
                        .setValue(paymentMethod.getCode() == null ? "" : paymentMethod.getCode())
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("use_wallet")
                        .setValue(PaymentMethod.Companion.isUseWallet())
                        .setType(GraphQLArgument.GraphQLArgumentType.BOOLEAN)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("app_version")
                        .setValue(BuildConfig.VERSION_NAME)
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("source")
                        .setValue("mobile_android")
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build())
                .param(GraphQLParam.newParam().setName("grand_total").build())
                .param(GraphQLParam.newParam().setName("order_id").build())
                .param(GraphQLParam.newParam().setName("oid").build())
                .param(GraphQLParam.newParam().setName("qid").build());

        String tag = paymentMethod.getPriraLorTag();
        if (tag != null) {
            field.field(GraphQLField.newField()
                    .setName(tag)
                    .param(GraphQLParam.newParam().setName("merchant_id").build())
                    .param(GraphQLParam.newParam().setName("hash").build())
                    .param(GraphQLParam.newParam().setName("amount").build())
                    .build());
        }

        String query = "mutation " + GraphQLQuery.newQuery().field(field.build()).build().getQueryString();
        ApiGatewayWebService.call(context, responseListener,
                new PlaceOrderRequest(query, preferences.getUserAccountAccessToken(), paymentMethod));
    }

    public void sendRequeryOrderRequest(OnResponseListener responseListener, String reference, String responseCode, String responseDesc) {
        GraphQLField field = GraphQLField.newField()
                .setName("requeryOrder")
                .argument(GraphQLArgument.newArgument()
                        .setName("transaction_id")
                        .setValue(reference)
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("response_code")
                        .setValue(TextUtils.isEmpty(responseCode) ? "" : responseCode)
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("response_desc")
                        .setValue(TextUtils.isEmpty(responseDesc) ? "" : responseDesc)
                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                        .build())
                .param(GraphQLParam.newParam().setName("status").build())
                .param(GraphQLParam.newParam().setName("message").build())
                .field(GraphQLField.newField()
                        .setName("data")
                        .param(GraphQLParam.newParam().setName("payment_reference").build())
                        .param(GraphQLParam.newParam().setName("increment_id").build())
                        .param(GraphQLParam.newParam().setName("cart_id").build())
                        .param(GraphQLParam.newParam().setName("order_id").build())
                        .build())
                .build();

        String query = GraphQLQuery.newQuery().field(field).build().getQueryString(true);
        ApiGatewayWebService.call(context, responseListener,
                new RequeryOrderRequest(query, preferences.getUserAccountAccessToken()));
    }

    private GraphQLArgument cartIdArgument() {
        return GraphQLArgument.newArgument()
                .setName("cart_id")
                .setValue(preferences.getShoppingCartId())
                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                .build();
    }
}
