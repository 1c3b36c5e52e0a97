/*
 * Drives the third registration step, where the user enters an OTP to create a payment mandate,
 * and reacts to each server reply that follows. bindViews hands the submit and resend controls to
 * listener classes, which read this screen's fields through the static accessors. It can also
 * request the first OTP itself. onResponse is the one callback for every request sent with this
 * screen as listener. It first re-enables or locks the submit button after token validation, then
 * dispatches on the response type to activate the account, build a purchase mandate, open the USSD
 * or purchase page, or handle a typed error. updateStepIndicator and Step are public static
 * progress helpers that any registration screen can use.
 */
package com.valririx.androida.kpay.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.request.data.PaymentsMandateData;
import com.valririx.androida.comms.request.data.PostAnalyticsEventData;
import com.valririx.androida.comms.request.data.TokenValidateData;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.PriraLorSession;

import unnamed.AccountListResponse;
import unnamed.RequestSender;
import unnamed.ActivationRequest;
import com.valririx.androida.utils.AlertUtils;
import unnamed.ApiConfig;
import unnamed.KPayAccount;
import unnamed.KPayUtils;
import unnamed.OtpRequestData;
import unnamed.PaymentsMandateRequest;
import com.valririx.comms.WebserviceRequest;
import unnamed.ResendOtpClickListener;
import com.valririx.comms.WebServiceResponse;
import unnamed.SendOtpRequest;
import unnamed.SessionPayload;
import unnamed.SessionPayloadResponse;
import unnamed.StatusResponse;
import unnamed.SubmitOtpClickListener;
import unnamed.TokenValidateRequest;
import unnamed.TokenValidateResponse;
import com.valririx.androida.utils.UserPreferences;

public class KPayRegistrationStepThree extends KPayBase implements com.valririx.comms.OnResponseListener {

    private Button submitButton;
    private TextView resendText;
    private TextView bannerText;
    private LinearLayout stepContainer;

    /**
     * Both are set once by the constructor and go into the OTP request sent from bindViews; the
     * listeners reach them through the accessors below.
     */
    private String reference, phoneNumber;
    /**
     * Always CREATE_MANDATE on this screen; KPayResetAccount uses CANCEL_MANDATE for the same kind
     * of token-validation request.
     */
    private final TokenValidateData.TransactionType transactionType = TokenValidateData.TransactionType.CREATE_MANDATE;
    /**
     * Starts at 0 and changes only through incrementOtpAttempts.
     */
    private int otpAttempts;
    /**
     * Counts every reply to a TokenValidateRequest, successes included; onResponse uses it to
     * decide whether the submit button stays usable.
     */
    private int errorCount;
    private boolean sendOnStart;

    /**
     * sendOnStart only matters in bindViews: when true, an OTP is requested as soon as the views
     * are bound, so the first code needs no tap on resend.
     */
    public KPayRegistrationStepThree(final String phoneNumber, final String reference, boolean sendOnStart) {
        this.phoneNumber = phoneNumber;
        this.reference = reference;
        this.sendOnStart = sendOnStart;
    }

    @Override
    public void bindViews() {
        final EditText otp = (EditText) container.findViewById(R.id.et_kpay_registration_step3_otp);
        submitButton = (Button) container.findViewById(R.id.btn_kpay_registration_step3);
        resendText = (TextView) container.findViewById(R.id.tv_resend_code);
        bannerText = (TextView) container.findViewById(R.id.tv_kpay_registration_step3_banner);
        stepContainer = (LinearLayout) container.findViewById(R.id.kpay_registration_step_container);
        // All three progress steps and both banners are shown as done, because this screen is the
        // last step.
        updateStepIndicator(context,stepContainer, Step.STEP3);

        submitButton.setOnClickListener(new SubmitOtpClickListener(this, otp));

        // OR-ing in the underline flag keeps the existing paint flags while making the text look
        // like a link.
        resendText.setPaintFlags(resendText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        resendText.setOnClickListener(new ResendOtpClickListener(this));

        if (sendOnStart) {
            // The third argument is false here even when sendOnStart is true, whereas sendOtp
            // forwards its own flag into the request body.
            final OtpRequestData body = new OtpRequestData(phoneNumber, reference, false);
            final SendOtpRequest data = new SendOtpRequest(body);
            RequestSender.send(fragment.mActivity, fragment.mActivity.getValidServiceInstance(), this, data);
        }
    }

    @Override
    public void goBack() {
        // Returns to the combined first and second step, passing getPayload() as that page's
        // arguments.
        fragment.showPageByClassWithArgs(KPayRegistrationStepOneTwo.class, getPayload());
    }

    /**
     * Sends with the given Context but still takes the service instance from the fragment's
     * activity; the reply arrives in this screen's onResponse.
     */
    public void sendOtp(final Context ctx, final String phoneNumber, final String reference, final boolean sendOnStart) {
        final OtpRequestData body = new OtpRequestData(phoneNumber, reference, sendOnStart);
        final SendOtpRequest data = new SendOtpRequest(body);
        RequestSender.send(ctx, fragment.mActivity.getValidServiceInstance(), this, data);
    }

    @Override
    public String getScreenName() {
        return "otp";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_registration_step3;
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {

        if (request instanceof TokenValidateRequest) {
            // Post-increment compares the old count, so replies one to three leave the button
            // enabled and orange, and the fourth and later disable it and turn it gray. Example:
            // errorCount 2 gives 2 < 3, true, and becomes 3; the next reply gives 3 < 3, false.
            if (errorCount++ < 3) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.orange_button);
            } else {
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.gray_kpay_button);
            }
        }

        // The type checks below form one if/else chain, so exactly one branch runs per response;
        // the button update above runs first for any token-validation reply, error responses
        // included.
        if (response instanceof TokenValidateResponse) {
            final TokenValidateResponse otpResponse = (TokenValidateResponse) response;

            // Only ACTIVE and INACTIVE act; CANCELLED and any other status leave the screen
            // unchanged.
            switch (otpResponse.getData().getStatus()) {
                case ACTIVE:
                    // Activate
                    final ActivationRequest activationRequest = new ActivationRequest(true, true, UserPreferences.getInstance(fragment.mActivity).getUserId());
                    // This screen is the listener, so the reply to the activation request also
                    // comes back into onResponse.
                    RequestSender.send(fragment.mActivity, fragment.mActivity.getValidServiceInstance(), this, activationRequest);

                    KPayUtils.reportSuccess(fragment.mActivity);
                    break;

                case INACTIVE:
                    // Restarts registration from the first page and records a failure.
                    fragment.showPageByClass(KPayRegistrationStepOneTwo.class);
                    KPayUtils.reportFailure(fragment.mActivity);
                    break;

                case CANCELLED:
                    break;

                default:
                    break;
            }
        } else if (response instanceof StatusResponse) {
            final StatusResponse validationResponse = (StatusResponse) response;

            // A successful StatusResponse needs no action; only a failure shows the
            // bank-connection message in the banner.
            if (!validationResponse.isSuccessful()) {
                KPayCompletePurchase.showMessage(fragment.mActivity, bannerText, "It appears there's a problem connecting with your Bank. Please try again later.");
                return;
            }

        } else if (response instanceof AccountListResponse) {

            final AccountListResponse mResponse = (AccountListResponse) response;

            // The accounts are stored in the shared session before the mandate is built; the
            // account id used below is read back from the session state, not from this response.
            PriraLorSession.getInstance().loadAccountList(mResponse.getAccounts());

            // With an open payment session, registration goes straight on to a purchase mandate;
            // without one, only registration was needed and the success page is shown.
            if (PriraLorSession.getInstance().getCurrentSession() != null) {

                final KPayAccount fs = PriraLorSession.getInstance().getState().getAccount();
				
                final PaymentsMandateData paymentsMandateData = new PaymentsMandateData();
                paymentsMandateData.setAccountId(fs.getId());
                paymentsMandateData.setMerchantId(ApiConfig.MERCHANT_ID);
                // The transaction id is the current session's sessionKey, which ties the mandate
                // to that payment session.
                paymentsMandateData.setTransactionId(PriraLorSession.getInstance().getCurrentSession().sessionKey);
                paymentsMandateData.setAmount(Float.valueOf(PriraLorSession.getInstance().getCurrentSession().sessionId));
                paymentsMandateData.setTransType(PaymentsMandateData.TransactionType.purchase);
				final PaymentsMandateRequest body = new PaymentsMandateRequest(paymentsMandateData);
				
                // The reply to the mandate request also returns to this onResponse.
                RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, body);
            } else {
                fragment.showPageByClass(KPayRegistrationSuccessful.class);
            }

        } else if (response instanceof SessionPayloadResponse) {

            final SessionPayloadResponse sessionPayloadResponse = (SessionPayloadResponse) response;
            SessionPayload sesionPayload = sessionPayloadResponse.getSessionPayload();

            // Requires a current session; the payload is stored on it before navigating, so the
            // next page can read it from the session.
            PriraLorSession.getInstance().getCurrentSession().setPayload(sesionPayload);

            // USSD payloads open the USSD page and post a pending payment event flagged as USSD;
            // other payloads open the complete-purchase page and post a pending event without that
            // flag.
            if (sesionPayload.isUssd()) {
                fragment.showPageByClass(KPayUSSDPayment.class);
                PriraLorSession.getInstance().postEvent(fragment.mActivity, PostAnalyticsEventData.EventType.PAYMENT, PostAnalyticsEventData.StateType.PENDING, PostAnalyticsEventData.UssdType.YES);
            } else {
                fragment.showPageByClass(KPayCompletePurchase.class);
                PriraLorSession.getInstance().postEvent(fragment.mActivity, PostAnalyticsEventData.EventType.PAYMENT, PostAnalyticsEventData.StateType.PENDING);
            }

        } else if (response instanceof KPayErrorResponse) {
            KPayErrorResponse errorResponse = (KPayErrorResponse) response;

            // Cases that return are fully handled here. CATASTROPHIC_FAILURE, CONNECT_BANK,
            // ACCOUNT_SUSPENDED and any type not listed break out and reach super.onResponse for
            // the base handling.
            switch (errorResponse.getErrorType()) {
                case ACCESS_DENIED:
                case INVALID_PAYMENT_OPTION:
                    KPayCompletePurchase.showMessage(fragment.mActivity, bannerText, errorResponse.getMessage());
                    return;

                case NONE_BLOCKER_ERROR:
                case RETRY_OTP:
                    // These alerts use the container's Context rather than the fragment's
                    // activity.
                    final Context ctx = container.getContext();
                    AlertUtils.showAlert(ctx, errorResponse.getMessage(), null);
                    return;

                case BLOCK_PAYMENT:
                    // The error code and message travel in a Bundle to a new KPayCompletePurchase
                    // screen; a pending payment event is still posted.
                    final Bundle bundle = new Bundle();
                    bundle.putString("error_code", errorResponse.getErrorCode().toString());
                    bundle.putString("error_msg", errorResponse.getMessage());

                    final KPayCompletePurchase screen = new KPayCompletePurchase(bundle);
                    fragment.showPage(screen);

                    PriraLorSession.getInstance().postEvent(fragment.mActivity, PostAnalyticsEventData.EventType.PAYMENT, PostAnalyticsEventData.StateType.PENDING);
                    return;

                case WRONG_OTP:


                    KPayCompletePurchase.showMessage(fragment.mActivity, bannerText, errorResponse.getMessage());

                    KPayUtils.reportFailure(fragment.mActivity);

                    return;

                case REGISTRATION_REQUIRED:
                    KPayUtils.reportFailure(fragment.mActivity);
                    PriraLorSession.getInstance().restoreSession();
                    fragment.showPageByClass(KPayRegistrationStepOneTwo.class);
                    return;

                case RESNED_OTP_OUT_OF_LIMIT:

                    KPayCompletePurchase.showMessage(fragment.mActivity, bannerText, errorResponse.getMessage());

                    // The button keeps its listener, but its text becomes back and its tag holds
                    // the error type, the same marker that KPayResetAccount.onClick checks to turn
                    // a submit tap into goBack.
                    if (submitButton != null) {
                        submitButton.setText(context.getString(R.string.back));
                        submitButton.setTag(errorResponse.getErrorType());
                    }

                    // Resend is disabled and greyed once the server reports the resend limit, so
                    // no further codes can be requested from this screen.
                    resendText.setEnabled(false);
                    resendText.setTextColor(fragment.mActivity.getResources().getColor(R.color.valririx_darkgrey_text));

                    KPayUtils.reportFailure(fragment.mActivity);

                    return;

                case CATASTROPHIC_FAILURE:
                    KPayUtils.reportFailure(fragment.mActivity);
                    break;
                case CONNECT_BANK:
                case ACCOUNT_SUSPENDED:
                    KPayUtils.reportFailure(fragment.mActivity);
                    break;
            }

            super.onResponse(response, request);
        } else {
            super.onResponse(response, request);
        }
    }

    // Accessors used by the click listeners.
    public static Button getSubmitButton(KPayRegistrationStepThree three) {
        return three.submitButton;
    }

    public static TokenValidateData.TransactionType getTransactionType(KPayRegistrationStepThree three) {
        return three.transactionType;
    }

    public static String getReference(KPayRegistrationStepThree three) {
        return three.reference;
    }

    public static String getPhoneNumber(KPayRegistrationStepThree three) {
        return three.phoneNumber;
    }

    /**
     * Pre-increment returns the new count, so the first call gives 1.
     */
    public static int incrementOtpAttempts(KPayRegistrationStepThree three) {
        return ++three.otpAttempts;
    }

    public static TextView getResendText(KPayRegistrationStepThree three) {
        return three.resendText;
    }

    /**
     * A null layout is a no-op and a null step hides the whole indicator; otherwise the layout
     * must contain all three step views and both banners, since they are used without null checks.
     */
    public static final void updateStepIndicator(Context ctx, LinearLayout layout, Step step) {

        if(layout == null)
            return;

        if (step == null) {
            layout.setVisibility(View.GONE);
            return;
        }


        final TextView step1 = (TextView) layout.findViewById(R.id.kpay_registration_step1);
        final TextView step2 = (TextView) layout.findViewById(R.id.kpay_registration_step2);
        final TextView step3 = (TextView) layout.findViewById(R.id.kpay_registration_step3);

        final View banner1 = layout.findViewById(R.id.kpay_registration_step_banner1);
        final View banner2 = layout.findViewById(R.id.kpay_registration_step_banner2);

        // Selection accumulates. STEP1 selects step 1 only; STEP2 selects steps 1 and 2 plus the
        // first banner; STEP3 selects all three steps and both banners. Selected steps get white
        // text and the others dark grey, while CONFIRM_INFO hides the indicator.
        switch (step) {
            case STEP1:

                layout.setVisibility(View.VISIBLE);

                step1.setTextColor(ctx.getResources().getColor(R.color.white));
                step1.setSelected(true);

                banner1.setSelected(false);

                step2.setTextColor(ctx.getResources().getColor(R.color.valririx_darkgrey_text));
                step2.setSelected(false);

                banner2.setSelected(false);

                step3.setTextColor(ctx.getResources().getColor(R.color.valririx_darkgrey_text));
                step3.setSelected(false);

                break;
            case CONFIRM_INFO:

                layout.setVisibility(View.GONE);

                break;

            case STEP2:

                layout.setVisibility(View.VISIBLE);

                step1.setTextColor(ctx.getResources().getColor(R.color.white));
                step1.setSelected(true);

                banner1.setSelected(true);

                step2.setTextColor(ctx.getResources().getColor(R.color.white));
                step2.setSelected(true);

                banner2.setSelected(false);

                step3.setTextColor(ctx.getResources().getColor(R.color.valririx_darkgrey_text));
                step3.setSelected(false);

                break;
            case STEP3:

                layout.setVisibility(View.VISIBLE);

                step1.setTextColor(ctx.getResources().getColor(R.color.white));
                step1.setSelected(true);

                banner1.setSelected(true);

                step2.setTextColor(ctx.getResources().getColor(R.color.white));
                step2.setSelected(true);

                banner2.setSelected(true);

                step3.setTextColor(ctx.getResources().getColor(R.color.white));
                step3.setSelected(true);

                break;
        }
    }

    /**
     * nextStep and previousStep move only among STEP1, STEP2 and CONFIRM_INFO; STEP3 is never
     * produced by either.
     */
    public enum Step {
        STEP1, STEP2, CONFIRM_INFO, STEP3;

        public static Step nextStep(Step step) {
            // STEP1 gives STEP2 and STEP2 gives CONFIRM_INFO; CONFIRM_INFO and STEP3 give null. A
            // null argument throws NullPointerException at the switch.
            Step result = null;

            switch(step) {
                case STEP1:
                    result = STEP2;
                    break;
                case STEP2:
                    result = CONFIRM_INFO;
                    break;
            }

            return result;
        }

        public static Step previousStep(Step step) {
            // STEP2 gives STEP1 and CONFIRM_INFO gives STEP2; STEP1 and STEP3 give null, and a
            // null argument throws at the switch.
            Step result = null;

            switch(step) {

                case STEP2:
                    result = STEP1;
                    break;

                case CONFIRM_INFO:
                    result = STEP2;
                    break;
            }

            return result;
        }
    }
}
