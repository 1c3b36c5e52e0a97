/*
 * Builds a GraphQL forgotPassword mutation for the given email, wraps it in a
 * ForgotPasswordRequest and sends it through ApiGatewayWebService using the injected Context. The
 * reply goes to the supplied listener, not back to this class. Only the members injector sets
 * context, so an instance created with a plain new has a null context.
 */
package com.valririx.androida.ui.forgotpassword;

import android.content.Context;

import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.data.remote.request.user.ForgotPasswordRequest;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLParam;
import com.valririx.comms.graphql.GraphQLQuery;

import javax.inject.Inject;

public class ForgotPasswordManager {
    @Inject Context context;

    @Inject
    public ForgotPasswordManager(){}

    void forgotPassword(OnResponseListener listener,String email){

        // The mutation passes the email as a string-typed argument and asks only for the ok field.
        // The text is the "mutation RootMutationType " prefix followed by the builder's query
        // string.
        String mutationText = "mutation RootMutationType " + GraphQLQuery.newQuery()
                .field(GraphQLField.newField()
                        .setName("forgotPassword")
                        .argument(GraphQLArgument.newArgument()
                                .setName("email")
                                .setValue(email)
                                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                                .build())
                        .param(GraphQLParam.newParam()
                                .setName("ok")
                                .build())
                        .build())
                .build().getQueryString();

        ForgotPasswordRequest request = new ForgotPasswordRequest(mutationText);

        ApiGatewayWebService.call(context, listener, request);
    }
}
