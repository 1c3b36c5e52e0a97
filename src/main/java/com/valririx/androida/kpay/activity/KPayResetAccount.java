/*
 * Cancels an existing mandate by OTP. The reset button sends a TokenValidateRequest with
 * CANCEL_MANDATE and the entered code, and the resend link requests a new OTP and clears the input
 * and error text. onResponse shows the OTP error when the status is still ACTIVE and moves to the
 * first registration page on INACTIVE or CANCELLED. It also reports typed errors in place and
 * passes every other response to the base class. previousScreen is where goBack returns, with the
 * base goBack used when it is null.
 */
package com.valririx.androida.kpay.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.request.data.TokenValidateData;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;

import unnamed.RequestSender;
import com.valririx.androida.utils.AlertUtils;
import unnamed.OtpRequestData;
import com.valririx.comms.WebserviceRequest;
import com.valririx.comms.WebServiceResponse;
import unnamed.SendOtpRequest;
import unnamed.TokenValidateRequest;
import unnamed.TokenValidateResponse;

public class KPayResetAccount extends KPayBase implements View.OnClickListener, com.valririx.comms.OnResponseListener {

    private String phoneNumber, reference;
    /**
     * Screen to return to on back; may be null, in which case goBack defers to KPayBase.
     */
    private KPayBase previousScreen;

    public KPayResetAccount(KPayBase previousScreen, final String phoneNumber, final String reference) {
        this.previousScreen = previousScreen;
        this.phoneNumber = phoneNumber;
        this.reference = reference;
    }

    @Override
    public String getScreenName() {
        return "reset";
    }

    @Override
    public void bindViews() {
        final View view = container.findViewById(R.id.reset_account_button);
        view.setOnClickListener(this);

        final TextView resendOtp = (TextView) container.findViewById(R.id.reset_account_resend_code);
        resendOtp.setPaintFlags(resendOtp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        resendOtp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Looked up on every click because both buttons need it: submit reads it and resend clears
        // it.
        final EditText otp = (EditText) container.findViewById(R.id.reset_account_otp);

        switch (v.getId()) {
            case R.id.reset_account_button:

                // Once a RESNED_OTP_OUT_OF_LIMIT reply has tagged the button, a tap goes back
                // instead of validating again.
                if (v.getTag() != null && v.getTag() instanceof KPayErrorResponse.ErrorType
                        && ((KPayErrorResponse.ErrorType) v.getTag()).equals(KPayErrorResponse.ErrorType.RESNED_OTP_OUT_OF_LIMIT)) {
                    goBack();
                    return;
                }

                // An empty code shows an alert and sends nothing.
                if (TextUtils.isEmpty(otp.getText())) {
                    AlertUtils.showAlert(context, context.getString(R.string.toast_valid_pin), null);
                    return;
                }

                // Same token-validation request as registration, but with CANCEL_MANDATE, so the
                // server treats the code as consent to cancel.
                final TokenValidateData requestData = new TokenValidateData(TokenValidateData.TransactionType.CANCEL_MANDATE,
                        otp.getText().toString(), reference, phoneNumber);

                final TokenValidateRequest body = new TokenValidateRequest(requestData);
                RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, body);
                break;

            case R.id.reset_account_resend_code:

                // The third argument is false, as in KPayRegistrationStepThree.bindViews.
                final OtpRequestData requestSmsData = new OtpRequestData(phoneNumber, reference, false);
                final SendOtpRequest body1 = new SendOtpRequest(requestSmsData);
                RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, body1);

                // Clearing the old code and hiding the error keeps a stale message from showing
                // beside the new code.
                otp.setText("");

                ((TextView) container.findViewById(R.id.otp_error)).setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void goBack() {
        if (previousScreen != null)
            fragment.showPage(previousScreen);
        else
            super.goBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_reset_account;
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {

        // Every branch below that reports a problem writes into this view.
        final TextView otpError = (TextView) container.findViewById(R.id.otp_error);

        if (response instanceof TokenValidateResponse) {

            TokenValidateResponse otpResponse = (TokenValidateResponse) response;

            // ACTIVE after a cancel request means the mandate was not cancelled, so the OTP error
            // is shown; INACTIVE or CANCELLED sends the user to register again. Other statuses do
            // nothing.
            switch (otpResponse.getData().getStatus()) {

                case ACTIVE:
                    otpError.setVisibility(View.VISIBLE);
                    break;

                case INACTIVE:
                case CANCELLED:

                    fragment.showPageByClass(KPayRegistrationStepOneTwo.class);
                    break;
            }
        } else if (response instanceof KPayErrorResponse) {
            KPayErrorResponse errorResponse = (KPayErrorResponse) response;
            // Only the listed types are handled here; any other error type reaches
            // super.onResponse.
            switch (errorResponse.getErrorType()) {
                case NONE_BLOCKER_ERROR:
                    AlertUtils.showAlert(context, errorResponse.getMessage(), null);
                    return;
                case WRONG_OTP:
                case ACCESS_DENIED:

                    KPayCompletePurchase.showMessage(fragment.mActivity, otpError, errorResponse.getMessage());

                    return;
                case RESNED_OTP_OUT_OF_LIMIT:
                    KPayCompletePurchase.showMessage(fragment.mActivity, otpError, errorResponse.getMessage());
                    // The button's text becomes back and its tag records the error type, which
                    // onClick checks so the next tap calls goBack.
                    final Button submitButton = (Button) container.findViewById(R.id.reset_account_button);

                    if (submitButton != null) {
                        submitButton.setText(context.getString(R.string.back));
                        submitButton.setTag(errorResponse.getErrorType());
                    }

                    // Resend is disabled and greyed after the limit is reported.
                    final TextView resendText = (TextView) container.findViewById(R.id.reset_account_resend_code);
                    resendText.setEnabled(false);
                    resendText.setTextColor(fragment.mActivity.getResources().getColor(R.color.valririx_darkgrey_text));

                    return;
            }

            super.onResponse(response, request);
        } else {
            super.onResponse(response, request);
        }
    }
}
