/*
 * Builds GraphQL queries with the comms query builder and sends them through ApiGatewayWebService,
 * and the caller's listener gets the answer. getRatings asks for the merchantRating of one seller:
 * five summary fields, plus quality and communication sub-objects. Each sub-object, built by
 * buildRatingField, has per-star counts, a percentage and an average.
 */
package com.valririx.androida.ui.seller;

import android.content.Context;

import com.valririx.androida.data.remote.request.sellerratings.GetMerchantRatingsRequest;
import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLParam;
import com.valririx.comms.graphql.GraphQLQuery;

import javax.inject.Inject;

/** Sends the seller requests of the seller screens to the API gateway. */
public class SellerManager {

    /**
     * Passed to every gateway call.
     */
    private final Context context;

    @Inject
    public SellerManager(Context context) {
        this.context = context;
    }

    /** Asks for a seller's ratings; the answer is a SellerRatingsResponse. */
    public void getRatings(final OnResponseListener onResponseListener, long sellerId) {
        // Example: sellerId 42 becomes merchantRating's seller_id argument with type NUMBER; the
        // requested fields follow in the order they are added here.
        final String queryString = GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName("merchantRating")
                        .argument(GraphQLArgument.newArgument()
                                .setName("seller_id")
                                .setValue(sellerId)
                                .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("delivered_orders")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("quantity_sold")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("seller_since")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("delivery_percentage")
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("total_ratings")
                                .build())
                        .field(buildRatingField("quality"))
                        .field(buildRatingField("communication"))
                        .build())
                .build()
                .getQueryString();
        // Nothing is returned here; the result reaches onResponseListener.
        ApiGatewayWebService.call(context, onResponseListener, new GetMerchantRatingsRequest(queryString));
    }

    /**
     * Both rating groups ask for the same seven fields, in the array's order, so adding a name to
     * the array adds it to quality and communication alike.
     */
    private GraphQLField buildRatingField(String name) {
        GraphQLField.Builder field = GraphQLField.newField().setName(name);
        for (String part : new String[]{"one_star", "two_star", "three_star", "four_star", "five_star", "percentage", "average"}) {
            field.param(GraphQLParam.newParam().setName(part).build());
        }
        return field.build();
    }
}
