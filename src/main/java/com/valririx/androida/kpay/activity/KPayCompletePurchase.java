/*
 * Runs the final payment step: it shows the chosen bank account and the amount due, collects a
 * numeric password and a verification code, and sends them for validation. The constructor copies
 * the amount, invoice key, retry flag and the session payload (reference, promo, banner) from the
 * PriraLorSession singleton, so the payload must be set there before this page is built. bindViews
 * fills the views from those fields and registers this object for clicks. Server replies come back
 * through onResponse, which picks the next page, shows an alert, or calls handleErrorResponse.
 * Once showBlockedState has run, the pay button works as a back button.
 */
package com.valririx.androida.kpay.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.comms.request.data.PostAnalyticsEventData;
import com.valririx.androida.comms.request.data.TokenValidateData;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.utils.Utility;
import com.valririx.comms.OnResponseListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import unnamed.RequestSender;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.AlertUtils;
import unnamed.BankAccount;
import unnamed.BankListData;
import unnamed.ForgotPasswordRequest;
import unnamed.KPayUserInfo;
import unnamed.KPayUtils;
import unnamed.MakePaymentRequest;
import unnamed.MakePaymentResponse;
import unnamed.PaymentResult;
import unnamed.PaymentStatusResponse;
import unnamed.PromotionData;
import unnamed.ResendCodeData;
import unnamed.ResendCodeRequest;
import unnamed.ResendLimitRunnable;
import unnamed.ResetAccountResponse;
import com.valririx.comms.WebserviceRequest;
import com.valririx.comms.WebServiceResponse;
import unnamed.ShowErrorRunnable;
import unnamed.ShowRetryRunnable;
import unnamed.TokenValidateRequest;

public class KPayCompletePurchase extends KPayBase implements View.OnClickListener, OnResponseListener {
    /**
     * Toggled by the show-password icon; setupPasswordField uses it to choose plain numeric input
     * when true and numeric-password input when false.
     */
    private boolean showPassword;
    /**
     * Flipped on every togglePasswordVisibility call, so it is true right after masking has been
     * applied.
     */
    private boolean passwordHidden = false;
    /**
     * May become null when the bundle has no "error_msg"; TextUtils.isEmpty treats null and "" the
     * same, so both mean no message.
     */
    private String errorMessage = "";

    private KPayUserInfo paymentAccount;
    private String invoiceId;
    /**
     * Copied from the session's remember flag; handleErrorResponse uses it to choose between
     * posting ShowRetryRunnable and calling requestPayment directly.
     */
    private boolean runOnUi;
    private BigDecimal amount;
    private PromotionData promo;
    private BankListData banner;
    private String reference;

    /**
     * Runs with whatever the session holds at construction time; with no current session,
     * invoiceId, amount and the payload fields all stay null.
     */
    public KPayCompletePurchase() {
        paymentAccount = PriraLorSession.getInstance().getState();
        errorMessage = "";
        PriraLorSession.SessionState currentSession = PriraLorSession.getInstance().getCurrentSession();
        if (currentSession != null) {
            invoiceId = currentSession.sessionKey;
            runOnUi = currentSession.remember;
            // sessionId must hold a decimal string such as "2500.50", since it is parsed here as
            // the amount.
            amount = new BigDecimal(currentSession.sessionId);
            // Without a payload, reference stays null for the token and resend requests, and
            // formatTotal shows the plain amount.
            if (currentSession.getPayload() != null) {
                reference = currentSession.getPayload().getReference();
                promo = currentSession.getPayload().getPromo();
                banner = currentSession.getPayload().getBanner();
            }
        }

    }

    /**
     * Same as the default constructor, plus an error message that bindViews will show and that
     * puts the page into the blocked state.
     */
    public KPayCompletePurchase(Bundle b) {
        this();
        if (b != null) {
            errorMessage = b.getString("error_msg");
        }
    }

    @Override
    public String getScreenName() {
        return "payment";
    }

    @Override
    public void bindViews() {
        TextView resendCode = (TextView) container.findViewById(R.id.resendCode);
        TextView forgotPassword = (TextView) container.findViewById(R.id.forgotPassword);
        resendCode.setPaintFlags(resendCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPassword.setPaintFlags(forgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        container.findViewById(R.id.iv_complete_payment_show_password).setOnClickListener(this);
        container.findViewById(R.id.resendCode).setOnClickListener(this);
        container.findViewById(R.id.forgotPassword).setOnClickListener(this);
        container.findViewById(R.id.complete_payment_button).setOnClickListener(this);

        ((TextView) container.findViewById(R.id.complete_payment_bank_details))
                .setText(getBankDetails());
        ((TextView) container.findViewById(R.id.complete_payment_total))
                .setText(formatTotal(context, amount, promo));

        // Each call to setupPasswordField flips the masking, so this first call leaves the field
        // masked.
        setupPasswordField();

        TextView promoBanner = (TextView) container.findViewById(R.id.tv_promo_banner);
        // Runs before showBanner. showBanner skips a view that is already shown, so an error
        // message can keep the banner from replacing it.
        showErrorMessage(promoBanner);
        showBanner(promoBanner, banner);
    }



    /**
     * A non-empty message is shown in the wine-red banner and also blocks payment, turning the pay
     * button into a back button.
     */
    private void showErrorMessage(TextView promoBanner) {
        if (!TextUtils.isEmpty(errorMessage)) {
            showMessage(fragment.mActivity, promoBanner, errorMessage);
            showBlockedState(errorMessage);
        }
    }

    /**
     * Acts only when the view is not currently shown; it then hides the view for missing or empty
     * data, or shows the HTML text on the data's colour. Returns true only in that last case.
     */
    public final static boolean showBanner(TextView view, BankListData bankData) {
        boolean shown = false;
        if (!view.isShown()) {
            if (bankData == null || bankData.isEmpty()) {
                view.setVisibility(View.GONE);
            } else {
                shown = true;
                view.setVisibility(View.VISIBLE);
                // getColor must return a string that Color.parseColor accepts, such as "#RRGGBB".
                setTextWithBackground(view, Color.parseColor(bankData.getColor()),
                        Utility.fromHtml(bankData.getText()));
            }
        }
        return shown;
    }

    /**
     * Returns false and does nothing when the view is null; an empty or null message hides the
     * view instead.
     */
    public final static boolean showMessage(Context context, TextView view, String message) {
        boolean shown = false;
        if (view != null) {
            if (TextUtils.isEmpty(message)) {
                view.setVisibility(View.GONE);
            } else {
                shown = true;
                view.setVisibility(View.VISIBLE);
                setTextWithBackground(view,
                        context.getResources().getColor(R.color.valririx_wine_red),
                        Utility.fromHtml(message));
            }
        }
        return shown;
    }

    private final static void setTextWithBackground(TextView view, int color, CharSequence text) {
        view.setBackgroundColor(color);
        view.setText(text);
        // Focus is requested so the newly filled banner gets attention on screen.
        view.requestFocus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_complete_purchase;
    }

    /**
     * Builds text like "BANK NAME, 0123456789, <phone>" for an account, or "BANK NAME,
     * <card_number label>: <phone>" for a card; returns "" when there is no bank account.
     */
    private String getBankDetails() {
        String bankDetails = "";

        if (paymentAccount != null && paymentAccount.hasBankAccount()) {
            BankAccount bankAccount = paymentAccount.getBankAccount();
            StringBuilder sb = new StringBuilder();
            sb.append(bankAccount.getBankName().toUpperCase()).append(", ");
            if (bankAccount.isCard()) {
                sb.append(fragment.mActivity.getString(R.string.card_number)).append(": ");
            } else {
                sb.append(bankAccount.getAccountNumber()).append(", ");
            }
            sb.append(KPayUtils.formatPhone(bankAccount.getPhoneNumber()));
            bankDetails = sb.toString();
        }

        return bankDetails;
    }

    /**
     * Returns bold dark text for the price. When the promo has a discount, it adds a space and a
     * struck-through grey second amount. Example: with a promo price of "4000" and a discount of
     * "5000", the text is toCurrency(4000) + " " + toCurrency(5000).
     */
    public final static CharSequence formatTotal(Context context, BigDecimal total, PromotionData promo) {
        String totalNaira = total == null ? "" : total.toString();
        // A non-empty promo replaces the session amount with the promo price.
        if (promo != null && !promo.isEmpty())
            totalNaira = promo.getPrice();
        // With no amount and no promo price there is nothing to format, so an empty string is
        // returned.
        if (TextUtils.isEmpty(totalNaira))
            return "";
        total = new BigDecimal(totalNaira);
        StringBuilder sb = new StringBuilder();
        DecimalFormat df = new DecimalFormat();
        df.setDecimalSeparatorAlwaysShown(false);

        String format = CurrencyUtil.toCurrency(total);
        sb.append(format);
        String reg = "";
        if (promo != null && !promo.isEmpty() && promo.hasDiscount()) {
            reg = CurrencyUtil.toCurrency(new BigDecimal(promo.getDiscount()));
            sb.append(" ").append(reg);
        }
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        Spannable spannable = new SpannableString(sb.toString());
        // The first span covers only the formatted price, [0, format.length()).
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.valririx_lightblack_text)), 0, format.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(boldSpan, 0, format.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(reg)) {
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.writereview_text_hint_color)), format.length(), sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The strikethrough starts after the separating space and the length of the escaped
            // literal, so it covers the second amount's digits but not its leading symbol.
            spannable.setSpan(new StrikethroughSpan(), format.length() + 1 + "\u20a6".length(), sb.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Sets the input type from showPassword, applies masking, then hands off to
     * togglePasswordVisibility. That call decides the final masking from passwordHidden, so the
     * result alternates on every call.
     */
    private void setupPasswordField() {
        EditText passwordEditText = (EditText) container.findViewById(R.id.et_complete_payment_password);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEditText.setInputType(showPassword ? InputType.TYPE_CLASS_NUMBER : (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD));

        togglePasswordVisibility(passwordEditText);
    }

    private void togglePasswordVisibility(EditText passwordEditText) {
        if (passwordHidden) {
            passwordEditText.setTransformationMethod(null);
            // Changing the transformation can move the cursor, so it is put back at the end of the
            // text.
            passwordEditText.setSelection(passwordEditText.getText().length());
            passwordHidden = false;
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEditText.setSelection(passwordEditText.getText().length());
            passwordHidden = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_complete_payment_show_password:
                showPassword = !showPassword;
                setupPasswordField();
                break;
            case R.id.complete_payment_button:
                // showBlockedState puts a String tag on the button. Once it is there, a press
                // leaves the page through goBack instead of paying.
                if (view.getTag() != null && view.getTag() instanceof String) {
                    goBack();
                    return;
                }
                EditText passwordET = (EditText) container.findViewById(R.id.et_complete_payment_password);
                EditText verifyCodeET = (EditText) container.findViewById(R.id.et_complete_payment_verify_code);

                String password = passwordET.getText().toString();

                // Both fields must be non-empty before the token-validation request is sent; its
                // reply comes back through onResponse.
                if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(verifyCodeET.getText())) {
                    PriraLorSession kSession = PriraLorSession.getInstance();
                    // bankAccId is null when the session has no state or no bank account.
                    String bankAccId = (kSession.getState() != null && kSession.getState().getBankAccount() != null) ? kSession.getState().getBankAccount().getAccountId() : null;
                    TokenValidateData tokenValidateData = new TokenValidateData(TokenValidateData.TransactionType.MAKE_PAYMENT,
                            verifyCodeET.getText().toString(), reference, bankAccId, password);
                    TokenValidateRequest tokenRequest = new TokenValidateRequest(tokenValidateData);
                    RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, tokenRequest);

                } else if (TextUtils.isEmpty(passwordET.getText())) {
                    AlertUtils.showAlert(context, context.getString(R.string.toast_valid_password), null);
                } else if (TextUtils.isEmpty(verifyCodeET.getText())) {
                    AlertUtils.showAlert(context, context.getString(R.string.toast_valid_pin), null);
                }
                break;
            case R.id.resendCode:
                // Asks for a new verification code for the current account and payment reference;
                // after RESNED_OTP_OUT_OF_LIMIT this link is disabled.
                ResendCodeData resendCodeData = new ResendCodeData(paymentAccount.getBankAccount().getAccountId(), reference, true);
                ResendCodeRequest resendCodeRequest = new ResendCodeRequest(resendCodeData);
                RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, resendCodeRequest);
                break;
            case R.id.forgotPassword:
                PriraLorSession sess = PriraLorSession.getInstance();
                // Uses the first account in the session's account list, not paymentAccount's bank
                // account.
                BankAccount bankAccount = sess.getState().getAccountData().getAccounts().get(0);
                ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(bankAccount.getAccountId());
                RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, forgotPasswordRequest);
                break;
        }
    }

    @Override
    public void goBack() {
        handleErrorResponse(null, false);

    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        if (response instanceof MakePaymentResponse) {
            PaymentResult paymentResult = ((MakePaymentResponse) response).getPaymentResult();
            // Assumes that a MakePaymentResponse is always paired with a MakePaymentRequest.
            boolean isLiquidator = ((MakePaymentRequest) request).isFallback();
            // A fallback request whose result has no message opens the order details for this
            // invoice; in every other case the base class handles it.
            if ((paymentResult == null || TextUtils.isEmpty(paymentResult.getMessage())) && isLiquidator) {
                openOrderDetails(invoiceId);
            } else
                super.onResponse(response, request);
            return;
        } else if (response instanceof ResetAccountResponse) {
            String phoneNumber = ((ResetAccountResponse) response).getAccount().getPhoneNumber();
            ForgotPasswordRequest fpr = (ForgotPasswordRequest) request;
            // Opens the reset-account page with the account id from the request and the phone
            // number from the reply.
            KPayResetAccount kPayResetAccount = new KPayResetAccount(this, fpr.getAccountId(), phoneNumber);
            fragment.showPage(kPayResetAccount);
        } else if (response instanceof PaymentStatusResponse) {
            handleErrorResponse(response, true);
        } else if (response instanceof KPayErrorResponse) {

            KPayErrorResponse kpayErrorResponse = (KPayErrorResponse) response;
            // Every KPay error records a failed PAYMENT analytics event before branching on its
            // type.
            PriraLorSession.getInstance().queueOrPostEvent(fragment.mActivity, PostAnalyticsEventData.EventType.PAYMENT,
                    PostAnalyticsEventData.StateType.FAIL);
            switch (kpayErrorResponse.getErrorType()) {
                case WRONG_OTP:
                case WRONG_PASSWORD:
                case ACCESS_DENIED:
                case INVALID_PAYMENT_OPTION:
                    // These errors keep the user on this page; ShowErrorRunnable is posted to the
                    // UI thread.
                    fragment.mActivity.runOnUiThread(new ShowErrorRunnable(this, kpayErrorResponse));
                    break;
                // PENDING_PAYMENT passes panic=true to handleErrorResponse, while BLOCK_PAYMENT
                // below passes false; either way the alert is shown first.
                case PENDING_PAYMENT:
                    AlertUtils.showAlert(container.getContext(), kpayErrorResponse.getMessage(), null);
                    handleErrorResponse(response, true);
                    break;

                case BLOCK_PAYMENT:
                    AlertUtils.showAlert(container.getContext(), kpayErrorResponse.getMessage(), null);
                    handleErrorResponse(response, false);
                    break;
                case NONE_BLOCKER_ERROR:
                case RETRY_OTP:
                    AlertUtils.showAlert(container.getContext(), kpayErrorResponse.getMessage(), null);
                    break;
                case REGISTRATION_REQUIRED:
                    // The session is restored before the first registration page is opened.
                    PriraLorSession.getInstance().restoreSession();
                    fragment.showPageByClass(KPayRegistrationStepOneTwo.class);
                    break;
                case RESNED_OTP_OUT_OF_LIMIT:
                    fragment.mActivity.runOnUiThread(new ResendLimitRunnable(this, kpayErrorResponse));
                    // The error type's name becomes the button tag, so later presses go back
                    // instead of paying.
                    showBlockedState(kpayErrorResponse.getErrorType().toString());
                    break;
                default:
                    super.onResponse(response, request);
            }
        } else
            super.onResponse(response, request);

    }

    /**
     * Turns the pay button into "back" by giving it a String tag that onClick checks, and disables
     * and greys out the resend link.
     */
    private void showBlockedState(String message) {
        Button payButton = (Button) container.findViewById(R.id.complete_payment_button);
        if (payButton != null) {
            payButton.setText(context.getString(R.string.back));
            payButton.setTag(message);
        }
        TextView resendCode = (TextView) container.findViewById(R.id.resendCode);
        resendCode.setEnabled(false);
        resendCode.setTextColor(fragment.mActivity.getResources().getColor(R.color.valririx_darkgrey_text));
    }

    /**
     * Reports the payment event. If runOnUi is set, it posts a retry prompt with the panic flag to
     * the UI thread; otherwise it asks for the invoice again with the response.
     */
    private void handleErrorResponse(WebServiceResponse response, boolean panic) {
        reportPaymentEvent(response);
        if (runOnUi) {
            fragment.mActivity.runOnUiThread(new ShowRetryRunnable(this, panic));
        } else {
            requestPayment(invoiceId, response);
        }
    }
}
