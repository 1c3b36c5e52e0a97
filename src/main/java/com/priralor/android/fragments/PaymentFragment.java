/*
 * Collects a PIN and a one-time verification code, checks that both are numeric, and sends them
 * through PaymentOtpFlow to complete a payment; a validated response then finishes the host
 * activity with a PaymentResult. The arguments bundle supplies the phone number, amount, currency
 * symbol and transaction id. It is checked in onCreate, read in onViewCreated, and saved with the
 * pinError flag so it survives recreation. The client id sent with each request is read from
 * SdkSession, and a successful resend replaces it with the returned request id, so later submits
 * and resends use the new value. Validation results arrive here as ResponseListener callbacks,
 * while resend results go to the inner ResendCallback.
 */
package com.priralor.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputLayout;
import com.priralor.android.ConnectionHelper;
import com.priralor.android.CurrencyFormatter;
import com.priralor.android.PriraLor;
import com.priralor.android.PaymentResult;
import com.priralor.android.R;
import com.priralor.android.SdkSession;
import com.priralor.android.StringUtils;
import com.priralor.android.activities.PriraLorActivity;
import com.priralor.android.contract.ErrorInfo;
import com.priralor.android.contract.ResponseListener;
import com.priralor.android.contract.SuccessResponse;
import com.priralor.android.network.data.otp.PaymentValidateData;
import com.priralor.android.network.data.preapproved.WalletTokenValidateData;
import com.priralor.android.network.flow.PaymentOtpFlow;
import com.priralor.android.network.response.otp.PaymentValidateOTPSuccessResponse;
import com.priralor.android.network.response.otp.ResendOTPSuccessResponse;
import com.priralor.android.ui.MessageDialog;

public class PaymentFragment extends BaseFragment implements ResponseListener {
    TextView merchantName;
    TextView amountView;
    ImageView merchantLogo;
    TextView phoneView;
    Button continueButton;
    TextInputLayout pinLayout;
    EditText pinEdit;
    TextInputLayout codeLayout;
    EditText codeEdit;
    TextView resendView;
    TextView forgotPinView;
    CheckBox passwordCheckBox;

    /**
     * Formatted amount built in onViewCreated from the amount argument and the currency symbol,
     * then shown in amountView.
     */
    String amountText;
    String phoneNumber;
    String currencySymbol;
    String merchantNameText;
    /**
     * Set in onCreate from either the original arguments or the saved copy, and written back in
     * onSaveInstanceState; every later lifecycle method reads it and assumes it is non-null.
     */
    Bundle arguments;

    /**
     * Becomes true once the PIN fails validation, and while it stays true pinWatcher revalidates
     * on every edit. It is saved and restored through the arguments bundle, so an error shown
     * before recreation keeps live revalidation afterwards.
     */
    boolean pinError;

    /**
     * A null bundle is rejected here at once; a non-null bundle is only checked for the phone
     * number later, in onCreate.
     */
    public static PaymentFragment newInstance(@Nullable Bundle bundle) {

        PaymentFragment paymentFragment = new PaymentFragment();
        if (bundle == null) {
            throw new IllegalArgumentException("Bundle args cannot be null");
        }
        paymentFragment.setArguments(bundle);

        return paymentFragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The flag is written into the arguments bundle itself, and the whole bundle is then saved
        // under "args", which onCreate reads instead of getArguments() when the fragment is
        // recreated.
        arguments.putBoolean("arg_pin_error", pinError);
        outState.putBundle("args", arguments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the argument checks; the cast inside setupActionBar throws
        // ClassCastException if the host is not an AppCompatActivity.
        setupActionBar();

        // A first start uses the original arguments, while a recreated fragment uses the copy
        // saved together with the pin-error flag.
        if (savedInstanceState == null) {
            arguments = getArguments();
        } else {
            arguments = savedInstanceState.getBundle("args");
        }

        if (arguments == null) {
            throw new IllegalArgumentException("PaymentFragment must contain argument");
        }

        if (!arguments.containsKey(PriraLor.ARG_PHONE_NUMBER)) {
            throw new IllegalArgumentException(
                    "PaymentFragment arguments must contain PriraLor.ARG_PHONE_NUMBER");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        currencySymbol = arguments.getString(PriraLorActivity.ARG_CURRENCY_SYMBOL);
        // Double.parseDouble throws NullPointerException when ARG_AMOUNT is absent and
        // NumberFormatException when it is not numeric, so the amount must arrive as a decimal
        // string such as "2500.00".
        String amount = CurrencyFormatter.formatAmount(currencySymbol,
                Double.parseDouble(arguments.getString(PriraLor.ARG_AMOUNT)));

        amountText = CurrencyFormatter.formatNaira(amount);
        merchantNameText = StringUtils.nullify(SdkSession.getCallbackUrl());
        phoneNumber = arguments.getString(PriraLor.ARG_PHONE_NUMBER);
        // Defaults to false on a first start, when the key has never been saved.
        pinError = arguments.getBoolean("arg_pin_error", false);

        initViews(view);
    }

    private void initViews(@NonNull View rootLayout) {
        amountView = rootLayout.findViewById(R.id.textview_amount);
        merchantName = rootLayout.findViewById(R.id.textview_merchant_name);
        phoneView = rootLayout.findViewById(R.id.textview_user_phone);
        merchantLogo = rootLayout.findViewById(R.id.imageview_merchant_logo);
        pinLayout = rootLayout.findViewById(R.id.text_input_layout_pin);
        pinEdit = rootLayout.findViewById(R.id.edit_pin);
        codeLayout = rootLayout.findViewById(R.id.text_input_layout_code);
        codeEdit = rootLayout.findViewById(R.id.edittext_verification_code);
        passwordCheckBox = rootLayout.findViewById(R.id.checkbox_password_visibility);
        resendView = rootLayout.findViewById(R.id.textview_resend_verification);
        forgotPinView = rootLayout.findViewById(R.id.textview_forgot_pin);
        continueButton = rootLayout.findViewById(R.id.button_continue);

        // The value from SdkSession.getMerchantName() is the Glide source for the logo image; the
        // logo view is hidden when that value is empty.
        if (!StringUtils.isEmpty(SdkSession.getMerchantName())) {
            Glide.with(getContext())
                    .load(SdkSession.getMerchantName())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(merchantLogo);
        }

        merchantLogo.setVisibility(StringUtils.isEmpty(SdkSession.getMerchantName()) ?
                View.GONE : View.VISIBLE);

        // The listener is detached before the masked transformation is forced, so the PIN always
        // starts hidden, and the toggle is attached only afterwards.
        passwordCheckBox.setOnCheckedChangeListener(null);
        pinEdit.setTransformationMethod(new PasswordTransformationMethod());
        passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pinEdit.setTransformationMethod(isChecked ? null :
                        new PasswordTransformationMethod());
                // Changing the transformation moves the cursor, so it is put back at the end of
                // the current text.
                pinEdit.setSelection(pinEdit.getText().toString().length());
            }
        });

        // The merchant-name view shows SdkSession.getCallbackUrl() and is hidden when that value
        // is empty.
        merchantName.setText(SdkSession.getCallbackUrl());
        merchantName.setVisibility(StringUtils.isEmpty(SdkSession.getCallbackUrl()) ?
                View.GONE : View.VISIBLE);
        phoneView.setText(StringUtils.formatPhoneNumber(phoneNumber));
        amountView.setText(amountText);

        codeEdit.addTextChangedListener(codeWatcher);

        pinEdit.addTextChangedListener(pinWatcher);

        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware key sends both a down and an up event; only the down event, or an
                // action with no event, gets past this check, so Enter submits once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                boolean handled = false;

                // Submits on the Done action, on any editor action delivered without a KeyEvent,
                // or on an Enter key-down; when the input is invalid the event is reported as
                // unhandled.
                if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                        (event == null ||
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (isInputValid()) {
                        submitPayment();
                        handled = true;
                    }
                }

                return handled;
            }
        });

        continueButton.setOnClickListener(continueListener);

        resendView.setOnClickListener(resendListener);

        forgotPinView.setOnClickListener(forgotPinListener);
    }

    private void setupActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(R.string.title_payment_fragment);
        }
    }

    private void submitPayment() {
        hideKeyboard();

        // The client id is the value stored in SdkSession, which ResendCallback replaces with the
        // request id after a successful resend.
        String clientId = StringUtils.nullify(SdkSession.getCustomerName());
        String verificationCode = StringUtils.nullify(codeEdit.getText().toString().trim());
        String pin = StringUtils.nullify(pinEdit.getText().toString().trim());

        // This fragment is the listener, so the outcome arrives in onSuccess or onError below; the
        // two strings are display texts handed to the flow.
        PaymentOtpFlow paymentOtpFlow = new PaymentOtpFlow(getActivity(), this,
                getString(R.string.text_completing_payment),
                getString(R.string.text_validating_otp),
                false);
        paymentOtpFlow.validatePaymentOtp(verificationCode, clientId, pin);
    }

    private void resendOtp() {
        hideKeyboard();

        String clientId = StringUtils.nullify(SdkSession.getCustomerName());
        // A separate ResendCallback receives the result, so resend responses never reach this
        // fragment's onSuccess.
        new PaymentOtpFlow(getActivity(), new ResendCallback(),
                getString(R.string.text_resend_otp),
                getString(R.string.text_resend_otp_message),
                false).resendPaymentOtp(clientId);
    }

    private boolean isInputValid() {
        // Short-circuits: when the PIN fails, the code is not checked and its error is not shown
        // until the PIN passes.
        return isPinValid() && isCodeValid();
    }

    private boolean isCodeValid() {
        // The trimmed text passes when StringUtils.isValidNumber approves it, and passing clears
        // any earlier error on the field.
        if (StringUtils.isValidNumber(codeEdit.getText().toString().trim())) {
            codeEdit.setError(null);
            return true;
        }
        codeEdit.setError(getString(R.string.error_verification_code));
        return false;
    }

    private boolean isPinValid() {
        // Besides showing or clearing the error, this keeps pinError in step with the result,
        // which decides whether pinWatcher keeps revalidating.
        if (StringUtils.isValidNumber(pinEdit.getText().toString().trim())) {
            pinLayout.setErrorEnabled(false);
            pinLayout.setError(null);
            pinError = false;
            return true;
        }
        pinLayout.setErrorEnabled(true);
        pinLayout.setError(getString(R.string.error_invalid_pin));
        pinError = true;
        return false;
    }

    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isInputValid()) {
                submitPayment();
            }
        }
    };

    private View.OnClickListener resendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resendOtp();
        }
    };

    private View.OnClickListener forgotPinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog(ConnectionHelper.getForgotPasswordUrl(PriraLor.getConfig()));
        }
    };

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher pinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Does nothing until the first failed validation; after that, each edit reruns the
            // check, so a corrected PIN clears its error without pressing continue.
            if (pinError) {
                isPinValid();
            }
        }
    };

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Skipped when the fragment is detached, since getString and the fragment manager both
        // need a host.
        if (getActivity() != null) {
            MessageDialog dialog = MessageDialog.newInstance(getString(R.string.text_payment_error),
                    errorInfo.getErrorMessage());
            dialog.show(getFragmentManager(), dialog.getClass().getName());
        }
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        // Only a validation response with non-null data ends the flow; any other response type, or
        // a null data object, leaves the screen as it is.
        if (successResponse instanceof PaymentValidateOTPSuccessResponse) {
            PaymentValidateOTPSuccessResponse response = (PaymentValidateOTPSuccessResponse)
                    successResponse;
            String status = response.getStatus();
            PaymentValidateData data = response.getData();

            if (data != null) {
                String paymentReference = data.getTransactionReference();

                PaymentResult paymentResult = new PaymentResult();
                paymentResult.setTransactionId(arguments.getString(PriraLor.ARG_TRANSACTION_ID));
                paymentResult.setPaymentReference(paymentReference);
                paymentResult.setPaymentStatus(status);
                // Success is judged by the status text alone with case ignored, so "SUCCESS" and
                // "success" both count; a null status throws NullPointerException here.
                paymentResult.setIsSuccessful(status.equalsIgnoreCase("success"));

                Intent intent = new Intent();
                intent.putExtra(PriraLor.EXTRA_RESULT, paymentResult);

                // The session is cleared before the activity finishes, so none of this payment's
                // session values remain for a later one.
                SdkSession.clear();

                // When the fragment is detached, the session is still cleared but no result is
                // delivered to the activity.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    }

    private void showDialog(String title, final String message) {
        if (getActivity() != null) {
            MessageDialog dialog = MessageDialog.newInstance(title, message);
            dialog.show(getFragmentManager());
        }
    }

    /**
     * Handles resend results only, and uses the enclosing fragment's showDialog, which shows
     * nothing when the fragment has no activity.
     */
    private class ResendCallback implements ResponseListener {

        @Override
        public void onError(ErrorInfo errorInfo) {

            // Every error shows the same fixed failure dialog; the message in ErrorInfo is not
            // used.
            showDialog(getString(R.string.title_resend_verification_dialog_failed),
                    getString(R.string.message_resend_verification_dialog_failed));
        }

        @Override
        public void onSuccess(SuccessResponse successResponse) {
            if (successResponse instanceof ResendOTPSuccessResponse) {
                ResendOTPSuccessResponse resendOTPSuccessResponse =
                        (ResendOTPSuccessResponse) successResponse;

                String status = resendOTPSuccessResponse.getStatus();

                // A status other than "success" or "failed", compared with case ignored, shows no
                // dialog at all.
                if (status.equalsIgnoreCase("success")) {
                    String message = String.format(
                            getString(R.string.message_resend_verification_dialog),
                            SdkSession.getOrderReference());
                    showDialog(getString(R.string.title_resend_verification_dialog), message);
                    // The returned request id replaces the stored customer name, which
                    // submitPayment and resendOtp send as the client id.
                    WalletTokenValidateData data = resendOTPSuccessResponse.getData();
                    if (data != null) {
                        SdkSession.setCustomerName(data.request_id);
                    }
                } else if (status.equalsIgnoreCase("failed")) {
                    showDialog(getString(R.string.title_resend_verification_dialog_failed),
                            getString(R.string.message_resend_verification_dialog_failed));
                }
            }
        }
    }
}
