/*
 * Shows the registration-success screen, where both the back-to-wallet button and the back action
 * lead to the KPayInOut page through returnToInOut.
 */
package com.valririx.androida.kpay.activity;

import android.view.View;
import android.widget.Button;

import com.valririx.androida.R;

public class KPayRegistrationSuccessful extends KPayBase implements View.OnClickListener, com.valririx.comms.OnResponseListener {

    @Override
    public void goBack() {
        returnToInOut();
    }

    @Override
    public void bindViews() {
        final Button backToStart = (Button) container.findViewById(R.id.back_to_wallet);
        backToStart.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_registration_success;
    }

    @Override
    public void onClick(View v) {
        // Only the back_to_wallet id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.back_to_wallet:
                returnToInOut();
                break;
        }
    }

    private void returnToInOut() {
        fragment.showPageByClass(KPayInOut.class);
    }
}
