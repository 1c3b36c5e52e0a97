/*
 * Starts payments for LandingScreenActivity. submitPayment checks the customer fields and sends a
 * PaymentRequest with this object as listener, and onResponse opens a payment screen for the
 * returned Payment. When KPayConfig is enabled, KPayLauncher takes over; otherwise
 * KPayLoadingScreen is started for a result. ErrorResponse replies show their message as an alert.
 */
package com.valririx.androida.comms.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.valririx.androida.KPayLoadingScreen;
import com.valririx.androida.LandingScreenActivity;
import com.valririx.androida.R;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import unnamed.RequestSender;
import unnamed.PaymentRequest;
import unnamed.Payment;
import unnamed.PaymentResponse;
import unnamed.KPayConfig;
import unnamed.AlertDialogHelper;
import unnamed.KPayLauncher;
import unnamed.Response2;
import unnamed.Request;

public class TVController implements OnResponseListener {

    private LandingScreenActivity activity;

    public TVController(LandingScreenActivity activity) {
        if (null == activity) {
            throw new IllegalArgumentException("Context is required and cannot be null");
        }

        this.activity = activity;
    }

    // Sends the payment request only when the mobile number, names and email are all present.
    public void submitPayment(String ref, String description, String name,
                              String lname, String email, int amount, String mobile) {

        // The reference, description and amount are passed through as given; only the four
        // customer strings are checked.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(lname) && !TextUtils.isEmpty(email)) {

            RequestSender.send(this.activity,
                    activity.getValidServiceInstance(), this, new PaymentRequest(
                            ref, description, amount, mobile, name, lname, email));

        } else {
            AlertDialogHelper.showAlert(this.activity, activity.getString(R.string.fault_message));
        }

    }

    private void startPaymentScreen(Payment payment) {

        if (payment != null) {

            // The activity receives the outcome in onActivityResult under request code 120, and
            // the transaction ID and amount travel as the transaction_id and amount extras.
            Intent intent = new Intent(this.activity,
                    KPayLoadingScreen.class);

            intent.putExtra("transaction_id", payment.getTransactionId());
            intent.putExtra("amount", payment.getAmount());

            this.activity.startActivityForResult(intent,
                    120);
        }

    }

    @Override
    public void onResponse(Response2 response, Request request) {

        // A PaymentResponse without a Payment does nothing.
        if (response instanceof PaymentResponse) {
            PaymentResponse r = (PaymentResponse) response;

            if (r != null && r.getPayment() != null) {
                // The launcher is chosen per response: KPayLauncher when the config is enabled,
                // otherwise the in-app loading screen.
                if(new KPayConfig(this.activity).isEnabled()){
                    KPayLauncher.launch(this.activity, r.getPayment().getAmount(), r.getPayment().getTransactionId());
                }else{
                    startPaymentScreen(r.getPayment());
                }
            }
        }

        if (response instanceof ErrorResponse) {
            AlertDialogHelper.showAlert(this.activity, ((ErrorResponse)response).getMessage());
        }
    }

}
