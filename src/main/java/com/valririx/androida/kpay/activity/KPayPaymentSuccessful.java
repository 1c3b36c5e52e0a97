/*
 * Shows the successful-payment screen. Both the back action and its single button return to the
 * KPayInOut page, and server replies are ignored.
 */
package com.valririx.androida.kpay.activity;

import android.view.View;

import com.valririx.androida.R;
import com.valririx.comms.OnResponseListener;

import com.valririx.comms.WebserviceRequest;
import com.valririx.comms.WebServiceResponse;

public class KPayPaymentSuccessful extends KPayBase implements View.OnClickListener, OnResponseListener {
    @Override
    public void bindViews() {

        container.findViewById(R.id.back_to_invoices).setOnClickListener(this);

    }

    @Override
    public void goBack() {
        // Back goes to KPayInOut instead of an earlier payment step.
        fragment.showPageByClass(KPayInOut.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_payout_success;
    }

    /**
     * Nothing here sends requests, so any reply that arrives is ignored.
     */
    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_to_invoices:
                fragment.showPageByClass(KPayInOut.class);
                break;
        }
    }
}
