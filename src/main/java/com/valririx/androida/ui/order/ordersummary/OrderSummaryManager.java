/*
 * Sends the two network requests that the order summary screen needs and hands each response to
 * the caller's listener. Recommendations go out as a GraphQL query string through
 * ApiGatewayWebService. Order details go through OldValririxApiCallBackWebService. Both requests
 * use the same injected Context.
 */
package com.valririx.androida.ui.order.ordersummary;

import android.content.Context;

import com.valririx.androida.data.remote.OldValririxApiCallBackWebService;
import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.data.remote.request.data.PostOrderDetailsData;
import com.valririx.androida.data.remote.request.valririx.RecommendationsRequest;
import com.valririx.androida.data.remote.request.order.PostOrderDetailsRequest;
import com.valririx.androida.ui.home.RecommendationsFactory;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLQuery;

import java.util.List;

import javax.inject.Inject;

public class OrderSummaryManager {
    private final Context context;
    private final RecommendationsFactory recommendationsFactory;

    @Inject
    public OrderSummaryManager(Context context, RecommendationsFactory recommendationsFactory) {
        this.context = context;
        this.recommendationsFactory = recommendationsFactory;
    }

    /**
     * The raw params list goes unchanged to RecommendationsFactory, which builds the query's
     * single field. The whole query is then turned into a string and wrapped in a
     * RecommendationsRequest.
     */
    public void getRecommendations(OnResponseListener listener, List params) {
        GraphQLField getOfferDef = recommendationsFactory.buildOrderRecommendations(params);
        GraphQLQuery recommendationsQuery = GraphQLQuery.newQuery().field(getOfferDef).build();
        String query = recommendationsQuery.getQueryString();
        RecommendationsRequest recommendationsRequest = new RecommendationsRequest(query);
        ApiGatewayWebService.call(context, listener,recommendationsRequest);
    }

    /**
     * The order id is wrapped twice: first in a data object, then in the request type that the
     * older service takes.
     */
    public void fetchOrderSummary(OnResponseListener listener,String orderId) {
        PostOrderDetailsData postOrderDetailsData = new PostOrderDetailsData(orderId);
        PostOrderDetailsRequest postOrderDetailsData1 = new PostOrderDetailsRequest(postOrderDetailsData);
        OldValririxApiCallBackWebService.call(context, listener,postOrderDetailsData1);
    }
}
