/*
 * Builds the two GraphQL requests of the phone verification flow and hands each one to
 * ApiGatewayWebService with a listener supplied by the caller. doSendOTPRequest asks for a
 * verification PIN for a phone number and email, and selects the pin_id field of the result.
 * doSendVerifyOTPRequest sends that pin_id back with the PIN the user typed and the phone number,
 * and selects the ok field. Both methods build a field with string arguments, wrap it in a
 * one-field query and turn it into a query string. They send it with the Context held since
 * construction, and the outcome reaches only the listener.
 */
package com.valririx.androida.ui.otp;

import android.content.Context;

import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.data.remote.request.data.VerificationInfo;
import com.valririx.androida.data.remote.request.user.SendOTPRequest;
import com.valririx.androida.data.remote.request.user.VerifyOTPRequest;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLQuery;

import javax.inject.Inject;

public class OTPCodeManager  {
    private final Context context;

    @Inject
    OTPCodeManager(Context context) {
        this.context = context;
    }

    void doSendOTPRequest(VerificationInfo verificationInfo, OnResponseListener onResponseListener) {
        GraphQLField sendOTP = GraphQLField.newField()
                .setName("sendCustomerMobileVerificationPIN")
                .argument(GraphQLArgument.newArgument().setName("phone_number").setValue(verificationInfo.getTelephone()).setType(GraphQLArgument.GraphQLArgumentType.STRING).build())
                .argument(GraphQLArgument.newArgument().setName("email_address").setValue(verificationInfo.getEmail()).setType(GraphQLArgument.GraphQLArgumentType.STRING).build())
                .field(GraphQLField.newField()
                        .setName("pin_id")
                        .build())
                .build();

        GraphQLQuery query = GraphQLQuery.newQuery()
                .field(sendOTP)
                .build();

        SendOTPRequest requestToAPIG = new SendOTPRequest(query.getQueryString(true),true);
        ApiGatewayWebService.call(context, onResponseListener, requestToAPIG);
    }

    /**
     * GraphQL matches arguments by name, so the order they are added here does not change the
     * request. pin_id is expected to be the value the send step returned in its pin_id field.
     */
    void doSendVerifyOTPRequest(String sms_pin,String pin_id,String phone_number, OnResponseListener onResponseListener) {
        GraphQLField sendVerifyCustomerOTP = GraphQLField.newField()
                .setName("verifyCustomerMobileVerificationPIN")
                .argument(GraphQLArgument.newArgument().setName("pin_id").setValue(pin_id).setType(GraphQLArgument.GraphQLArgumentType.STRING).build())
                .argument(GraphQLArgument.newArgument().setName("sms_pin").setValue(sms_pin).setType(GraphQLArgument.GraphQLArgumentType.STRING).build())
                .argument(GraphQLArgument.newArgument().setName("phone_number").setValue(phone_number).setType(GraphQLArgument.GraphQLArgumentType.STRING).build())
                .field(GraphQLField.newField()
                        .setName("ok")
                        .build())
                .build();

        GraphQLQuery query = GraphQLQuery.newQuery()
                .field(sendVerifyCustomerOTP)
                .build();

        VerifyOTPRequest requestToAPIG = new VerifyOTPRequest(query.getQueryString(true),true);
        ApiGatewayWebService.call(context, onResponseListener, requestToAPIG);
    }
}
