/*
 * Collects a verification code and a PIN, checks that both are numeric, and sends them through
 * LinkAccountFlow's OTP validation; a validated response finishes the host activity with an
 * AuthorizationResult holding the returned token. The arguments must contain the phone number.
 * They are checked in onCreate, read in onViewCreated, and saved back together with the pinError
 * flag for recreation. Validation and OTP resend both use this fragment as their listener, so
 * onSuccess tells the two apart by response type. The client id sent with each request is read
 * from SdkSession, and a resend response carrying data replaces it with the returned request id.
 */
package com.priralor.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.priralor.android.AuthorizationResult;
import com.priralor.android.ConnectionHelper;
import com.priralor.android.PriraLor;
import com.priralor.android.R;
import com.priralor.android.SdkSession;
import com.priralor.android.StringUtils;
import com.priralor.android.contract.ErrorInfo;
import com.priralor.android.contract.ResponseListener;
import com.priralor.android.contract.SuccessResponse;
import com.priralor.android.network.flow.LinkAccountFlow;
import com.priralor.android.network.response.otp.LinkAccountValidateSuccessResponse;
import com.priralor.android.network.response.otp.ResendOTPSuccessResponse;
import com.priralor.android.ui.MessageDialog;

public class PreapprovedPaymentFragment extends BaseFragment implements ResponseListener {
    private TextView instructionView;
    private TextView termsView;
    private EditText codeEdit;
    private EditText pinEdit;
    private Button acceptButton;
    private TextInputLayout pinLayout;
    private ImageView merchantLogo;
    private CheckBox passwordCheckBox;
    private TextView resendView;
    private TextView forgotPinView;
    private TextInputLayout codeLayout;
    private TextView agreeView;
    private TextView autoApproveView;

    String phoneNumber;

    /**
     * Set in onCreate from either the original or the saved arguments; onViewCreated and
     * onSaveInstanceState both assume it is non-null.
     */
    private Bundle arguments;

    /**
     * Becomes true after a failed PIN check and makes pinWatcher revalidate on every edit; it is
     * saved into the arguments bundle so the behaviour survives recreation.
     */
    boolean pinError;

    /**
     * Stays idle until the first failed PIN check, then reruns it on each edit, so a corrected PIN
     * clears its error without another press of accept.
     */
    private TextWatcher pinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (pinError) {
                isPinValid();
            }
        }
    };

    /**
     * A null bundle is replaced with an empty one, which then fails the phone-number check in
     * onCreate.
     */
    public static PreapprovedPaymentFragment newInstance(Bundle bundle) {
        PreapprovedPaymentFragment preapprovedPaymentFragment = new PreapprovedPaymentFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        preapprovedPaymentFragment.setArguments(bundle);

        return preapprovedPaymentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A first start uses the original arguments, while a restored fragment uses the bundle
        // saved under "args".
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preapproved_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneNumber = arguments.getString(PriraLor.ARG_PHONE_NUMBER);
        // getBoolean without a default returns false when the flag has never been saved.
        pinError = arguments.getBoolean("arg_pin_error");

        // The cast inside setupActionBar throws ClassCastException if the host is not an
        // AppCompatActivity.
        setupActionBar();
        initViews(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag goes into the arguments bundle itself before that bundle is saved under "args",
        // which onCreate reads back.
        arguments.putBoolean("arg_pin_error", pinError);
        outState.putBundle("args", arguments);
        super.onSaveInstanceState(outState);
    }

    private void initViews(View rootView) {
        merchantLogo = rootView.findViewById(R.id.image_view_merchant_logo);
        instructionView = rootView.findViewById(R.id.text_view_authorization_instruction);
        termsView = rootView.findViewById(R.id.text_view_terms_and_conditions);
        codeLayout = rootView.findViewById(R.id.text_input_layout_code);
        pinLayout = rootView.findViewById(R.id.text_input_layout_pin);
        codeEdit = rootView.findViewById(R.id.edittext_verification_code);
        pinEdit = rootView.findViewById(R.id.edit_pin);
        acceptButton = rootView.findViewById(R.id.button_accept);
        passwordCheckBox = rootView.findViewById(R.id.checkbox_password_visibility);
        resendView = rootView.findViewById(R.id.textview_resend_verification);
        agreeView = rootView.findViewById(R.id.text_view_agree);
        autoApproveView = rootView.findViewById(R.id.text_view_approve_payment_automatically);
        forgotPinView = rootView.findViewById(R.id.textview_forgot_pin);

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        forgotPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ConnectionHelper.getForgotPasswordUrl(PriraLor.getConfig());
                showDialog(url);
            }
        });

        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend flow reports to this fragment, so its response reaches onSuccess as a
                // ResendOTPSuccessResponse.
                LinkAccountFlow flow = new LinkAccountFlow(getActivity(), PreapprovedPaymentFragment.this,
                        getString(R.string.text_resend_otp),
                        getString(R.string.text_resend_otp_message),
                        true);

                // The stored client id is sent as it is, without trimming or nullifying.
                String clientId = SdkSession.getCustomerName();

                flow.resendLinkAccountOtp(clientId);
            }
        });


        pinEdit.addTextChangedListener(pinWatcher);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputValid()) {
                    submitPayment();
                }
            }
        });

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
                // the text.
                pinEdit.setSelection(pinEdit.getText().toString().length());
            }
        });

        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a key-down, or an action with no event, gets through, so a hardware Enter
                // that sends both down and up submits once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                boolean handled = false;

                // Submits on Done, on any editor action delivered without a KeyEvent, or on an
                // Enter key-down; invalid input leaves the event unhandled.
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

        // The instruction resource is a format string that receives SdkSession.getCallbackUrl();
        // the result is parsed as HTML so any markup in it is rendered.
        String html = String.format(getString(R.string.text_authorization_instruction),
                SdkSession.getCallbackUrl());
        instructionView.setText(Html.fromHtml(html));

        agreeView.setText(Html.fromHtml(getString(R.string.text_agree_to_priralor)));

        autoApproveView.setText(Html.fromHtml(getString(R.string.title_automatically_approve_payments)));

        // The logo loads only when this value is non-empty; its visibility is not changed here.
        if (!StringUtils.isEmpty(SdkSession.getMerchantName())) {
            Glide.with(getContext())
                    .load(SdkSession.getMerchantName())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(merchantLogo);
        }
    }

    private void setupActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(R.string.title_payment_fragment);
        }
    }

    private boolean isInputValid() {
        // Short-circuits: a failing PIN stops the code check, so the code error appears only after
        // the PIN passes.
        return isPinValid() && isCodeValid();
    }

    private boolean isCodeValid() {
        if (StringUtils.isValidNumber(codeEdit.getText().toString().trim())) {
            codeEdit.setError(null);
            return true;
        }
        codeEdit.setError(getString(R.string.error_verification_code));
        return false;
    }

    private boolean isPinValid() {
        // Besides showing or clearing the error, this keeps pinError in step with the result,
        // which pinWatcher relies on.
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

    private void submitPayment() {
        hideKeyboard();
        // The trimmed values are sent as they are; isInputValid has already approved both before
        // this method is called.
        String verificationCode = codeEdit.getText().toString().trim();
        String clientId = SdkSession.getCustomerName();
        String pin = pinEdit.getText().toString().trim();

        // This fragment is the listener, so the validation result arrives in onSuccess or onError.
        LinkAccountFlow flow = new LinkAccountFlow(getContext(), this, true,
                false);
        flow.validateLinkAccountOtp(verificationCode, clientId, pin);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Skipped when the fragment is detached, since getString and the fragment manager both
        // need a host.
        if (getActivity() != null) {
            MessageDialog dialog = MessageDialog.newInstance(getString(R.string.text_general_error),
                    errorInfo.getErrorMessage());
            dialog.show(getFragmentManager(), dialog.getClass().getName());
        }
    }

    @Override
    public void onSuccess(SuccessResponse successResponse) {
        // A validation response finishes the activity with the token; a resend response takes the
        // branch below, and any other type is ignored.
        if (successResponse instanceof LinkAccountValidateSuccessResponse) {
            LinkAccountValidateSuccessResponse response = (LinkAccountValidateSuccessResponse)
                    successResponse;

            AuthorizationResult result = new AuthorizationResult();
            result.setToken(response.getToken());

            Intent intent = new Intent();
            intent.putExtra(PriraLor.EXTRA_RESULT, result);

            // The session is cleared before finishing, and it is cleared even when the fragment is
            // detached and no result can be set.
            SdkSession.clear();

            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

        } else if (successResponse instanceof ResendOTPSuccessResponse) {
            ResendOTPSuccessResponse resendOTPSuccessResponse =
                    (ResendOTPSuccessResponse) successResponse;

            // The request id is stored whenever data is present, whatever the status, so the next
            // submit or resend sends the new id.
            if (resendOTPSuccessResponse.getData() != null) {
                SdkSession.setCustomerName(resendOTPSuccessResponse.getData().request_id);
            }

            String status = resendOTPSuccessResponse.getStatus();

            // Statuses are compared with case ignored; anything other than "success" or "failed"
            // shows no dialog.
            if (status.equalsIgnoreCase("success")) {
                String message = String.format(
                        getString(R.string.message_resend_verification_dialog),
                        SdkSession.getOrderReference());
                showDialog(getString(R.string.title_resend_verification_dialog), message);

            } else if (status.equalsIgnoreCase("failed")) {
                showDialog(getString(R.string.title_resend_verification_dialog_failed),
                        getString(R.string.message_resend_verification_dialog_failed));
            }
        }
    }

    private void showDialog(String title, final String message) {
        if (getActivity() != null) {
            MessageDialog dialog = MessageDialog.newInstance(title, message);
            dialog.show(getFragmentManager());
        }
    }
}
