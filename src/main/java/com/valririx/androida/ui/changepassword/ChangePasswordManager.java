/*
 * Sends a password change to the backend as a GraphQL mutation built with the comms query builder,
 * and reports the outcome to the caller's listener. The mutation nests both passwords inside a
 * password compound argument of updateCustomerDetails. It asks for the customer's basic fields
 * plus verification status in return. This class keeps no per-call state: each reply goes only to
 * the listener passed in.
 */
package com.valririx.androida.ui.changepassword;

import android.content.Context;

import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.data.remote.request.user.UpdateProfileRequest;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLCompoundArgument;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLParam;
import com.valririx.comms.graphql.GraphQLQuery;

import javax.inject.Inject;

public class ChangePasswordManager {

    /**
     * Used only to hand to the web service call; supplied through the injected constructor.
     */
    Context context;

    @Inject
    public ChangePasswordManager(Context context) {
        this.context = context;
    }

    /**
     * Returns at once, and the result arrives later through listener, so callers must not expect
     * it on return; the access token travels in the request object, separate from the query text.
     */
    void changePassword(OnResponseListener listener, String accessToken, String currentPassword, String newPassword) {
        // The builder output is appended after the operation keyword and name, so the text starts
        // with mutation RootMutationType followed by the built selection.
        String query = "mutation RootMutationType " + GraphQLQuery.newQuery()
                .field(GraphQLField
                        .newField()
                        .setName("updateCustomerDetails")
                        .compoundArgument(GraphQLCompoundArgument
                                .newCompoundArgument()
                                .setName("password")
                                .argument(GraphQLArgument
                                        .newArgument()
                                        .setName("current_password")
                                        .setValue(currentPassword)
                                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                        .build())
                                .argument(GraphQLArgument
                                        .newArgument()
                                        .setName("new_password")
                                        .setValue(newPassword)
                                        .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                        .build())
                                // Build compound argument
                                .build())
                        .param(GraphQLParam.newParam().setName("id").build())
                        .param(GraphQLParam.newParam().setName("email").build())
                        .param(GraphQLParam.newParam().setName("firstname").build())
                        .param(GraphQLParam.newParam().setName("lastname").build())
                        .param(GraphQLParam.newParam().setName("username").build())
                        .param(GraphQLParam.newParam().setName("is_active").build())
                        .field(GraphQLField.newField()
                                .setName("verification_status")
                                .param(GraphQLParam.newParam().setName("is_verified").build())
                                .param(GraphQLParam.newParam().setName("phone_number").build())
                                .build())
                        // Build mutation
                        .build())
                // Build query
                .build()
                .getQueryString();

        // Pairs the query text with the token so the web service call has everything it needs in
        // one request object.
        UpdateProfileRequest request = new UpdateProfileRequest(query, accessToken);

        ApiGatewayWebService.call(context, listener, request);
    }
}
