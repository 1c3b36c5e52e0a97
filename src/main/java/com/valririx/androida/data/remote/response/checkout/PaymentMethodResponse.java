/*
 * Holds the payment methods read from "payment_methods" and can return a filtered copy that leaves
 * out the KPAY method.
 */
package com.valririx.androida.data.remote.response.checkout;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.priralor.KPayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Used to get list of payment methods
 *
 */

public class PaymentMethodResponse extends ApiGatewayResponse {



    /**
     * When KPayUtil denies KPAY and the list exists, returns a new list, in the original order, of
     * every method whose code differs from the KPAY code. Otherwise it returns the stored list
     * itself, which may be null.
     */
    public List<PaymentMethod> getGTMAllowedPaymentMethods() {
        boolean denyKpayToUser = KPayUtil.isDenyToUseKpayPaymenetMethod();

        if(paymentMethods != null && denyKpayToUser){
            List<PaymentMethod> paymentMethods = new ArrayList<>();

            for(PaymentMethod paymentMethod :this.paymentMethods){
                if(!paymentMethod.getCode().equals(PaymentMethod.Companion.getCODE_KPAY())){
                    paymentMethods.add(paymentMethod);
                }
            }

            return paymentMethods;
        }

        return paymentMethods;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    @SerializedName("payment_methods")
    private List<PaymentMethod> paymentMethods = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return paymentMethods == null || paymentMethods.isEmpty();
    }
}
