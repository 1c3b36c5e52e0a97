/*
 * Runs a phone-number login screen that starts either a payment flow or an account-link flow and,
 * on success, replaces itself with the next screen. onCreate keeps an argument bundle holding the
 * payment type. onCreateView reads that type, plus the transaction id, amount and phone number
 * from the host activity's extras. With a valid prefilled phone it shows a summary panel and a
 * 15-second countdown whose finish logs in automatically; tapping the panel's link cancels the
 * countdown and shows the manual form. login() passes this fragment as the listener to the chosen
 * flow, so results arrive in onSuccess, which stores session values and swaps fragments, or in
 * onError, which shows dialogs.
 */
package com.priralor.android.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.priralor.android.EventLogger;
import com.priralor.android.PriraLor;
import com.priralor.android.R;
import com.priralor.android.SdkSession;
import com.priralor.android.StringUtils;
import com.priralor.android.ConnectionHelper;
import com.priralor.android.activities.PriraLorActivity;
import com.priralor.android.contract.ErrorInfo;
import com.priralor.android.contract.ResponseListener;
import com.priralor.android.contract.SuccessResponse;
import com.priralor.android.error.MessageErrorInfo;
import com.priralor.android.error.NoConnectionErrorInfo;
import com.priralor.android.network.data.DiscountData;
import com.priralor.android.network.data.SellerDetails;
import com.priralor.android.network.data.login.LoginData;
import com.priralor.android.network.data.preapproved.LinkAccountData;
import com.priralor.android.network.flow.LinkAccountFlow;
import com.priralor.android.network.flow.PaymentFlow;
import com.priralor.android.network.response.login.PostLoginErrorResponse;
import com.priralor.android.network.response.login.PostLoginSuccessResponse;
import com.priralor.android.network.response.preapproved.LinkAccountErrorResponse;
import com.priralor.android.network.response.preapproved.LinkAccountSuccessResponse;
import com.priralor.android.ui.MessageDialog;
import com.priralor.android.ui.TextSpans;

import java.util.concurrent.TimeUnit;

/**
 * Serves as its own ResponseListener, so every network result from the flows built in login()
 * comes back through onSuccess and onError on this instance.
 */
public class LoginFragment extends BaseFragment implements ResponseListener {

    private TextInputLayout phoneNumberLayout;
    private EditText phoneNumberInput;
    private Button loginButton;
    private TextView signUpView;
    private TextView forgotPinView;
    private ViewGroup loginDetailsContainer;
    private ViewGroup prefilledContainer;
    private TextView timerCountText;
    private ProgressBar timerProgress;
    private TextView prefilledText;

    /**
     * Comes from getArguments() on first creation or from the saved "arg_params" entry on
     * re-creation; onCreateView reads the payment type from it, so it must be set before the view
     * is built.
     */
    private Bundle argsParams;
    /**
     * Assigned in onCreateView; login() and onSuccess call equals on it, so it has to be non-null
     * by the time either runs.
     */
    private PriraLor.PaymentType loginType;

    /**
     * transactionId and amount are filled only for the PAYMENT type and stay null otherwise.
     */
    private String transactionId;
    private String amount;
    /**
     * Taken from the activity extras when present; the countdown's auto-login sends this value,
     * not what is typed in the input field.
     */
    private String phoneNumber;

    /**
     * Counts down 15000 ms with a tick every 30 ms, driving the label and progress bar of the
     * prefilled panel, and logs in when it reaches zero.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(15000, 30) {
        @Override
        public void onTick(long timeLeft) {
            final float TOTAL_TIME = 15000f;
            float milliseconds = TOTAL_TIME - timeLeft;
            // Progress is the elapsed share of 15 s as a percentage: with 6000 ms left, elapsed is
            // 9000, 9000/15000 = 0.6, so the bar shows 60.
            int progress = Math.round((milliseconds/TOTAL_TIME) * 100f);
            // Both views are null-checked, so a tick does nothing to them when the view fields are
            // unset.
            if (timerCountText != null) {
                timerCountText.setText(formatTime(timeLeft));
            }
            if (timerProgress != null) {
                timerProgress.setProgress(progress);
            }
        }
        @Override
        public void onFinish() {
            // onFinish forces the display to 00:00 and a full bar, because the last onTick can
            // arrive with some time still left.
            if (timerCountText != null) {
                timerCountText.setText(formatTime(0));
            }
            if (timerProgress != null) {
                timerProgress.setProgress(100);
            }
            // Finishing triggers the same login() used by the button, which cancels this timer
            // first.
            login(phoneNumber);
        }
    };

    /**
     * Minutes are reduced modulo the hour and seconds modulo the minute, each truncated: 75000 ms
     * gives "01:15", and 14990 ms gives "00:14".
     */
    public String formatTime(long millis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation takes the fragment arguments; on re-creation the bundle saved in
        // onSaveInstanceState is required, and a missing entry throws.
        if (savedInstanceState == null) {
            argsParams = getArguments();
        }
        else {
            if (savedInstanceState.containsKey("arg_params")) {
                argsParams = savedInstanceState.getBundle("arg_params");
            }
            else {
                throw new IllegalArgumentException("LoginFragment must contain ARG_PARAMS");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending onFinish from starting a login after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the argument bundle under "arg_params" is what lets onCreate restore it after a
        // re-creation.
        outState.putBundle("arg_params", argsParams);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Reads the serialized payment type; a missing key leaves loginType null and skips the
        // extras parsing below.
        loginType = (PriraLor.PaymentType) argsParams.getSerializable(PriraLor.ARG_TYPE);

        // Casts the host to PriraLorActivity; when its extras are null, transactionId, amount and
        // phoneNumber all stay null.
        Bundle activityParams = ((PriraLorActivity)getActivity()).getExtraParams();

        if (activityParams != null && loginType != null) {
            switch (loginType) {
                case PAYMENT:
                    // The PAYMENT type requires both the transaction id and the amount in the
                    // extras, and throws if either key is absent.
                    if (!activityParams.containsKey(PriraLor.ARG_TRANSACTION_ID) || !activityParams.containsKey(PriraLor.ARG_AMOUNT)) {
                        throw new IllegalArgumentException("PriraLorActivity.getParams() must not be null");
                    }
                    transactionId = activityParams.getString(PriraLor.ARG_TRANSACTION_ID);
                    amount = activityParams.getString(PriraLor.ARG_AMOUNT);
                    break;
                default:
                    break;
            }

            // The phone number is read for every type, not only PAYMENT.
            if (activityParams.containsKey(PriraLor.ARG_PHONE_NUMBER)) {
                phoneNumber = activityParams.getString(PriraLor.ARG_PHONE_NUMBER);
            }
        }

        if (getActivity() != null) {
            ActionBar actionBar = ((PriraLorActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.title_login);
            }
        }

        phoneNumberLayout = view.findViewById(R.id.phone_number_layout);
        signUpView = view.findViewById(R.id.sign_up_here);
        forgotPinView = view.findViewById(R.id.forgot_pin);
        phoneNumberInput = view.findViewById(R.id.phone_number);
        loginButton = view.findViewById(R.id.login_button);
        loginDetailsContainer = view.findViewById(R.id.container_login_details);
        prefilledContainer = view.findViewById(R.id.container_login_prefilled);
        timerProgress = view.findViewById(R.id.progress_timer);
        timerCountText = view.findViewById(R.id.textview_timer_count);
        prefilledText = view.findViewById(R.id.textview_login_prefilled);

        // Strips non-digits only for the validity test; the raw string is what gets shown and
        // later sent. A missing or invalid number shows the manual form, and a valid one shows the
        // prefilled panel.
        if (StringUtils.isEmpty(phoneNumber) || !StringUtils.isValidNumber(StringUtils.removeAllNonIntegers(phoneNumber))) {
            showLoginDetails();
        }
        else {
            phoneNumberInput.setText(phoneNumber);
            // Moves the cursor to the end of the inserted number.
            phoneNumberInput.setSelection(phoneNumberInput.getText().toString().length());
            showPrefilledDetails();
            setupPrefilledText();
            // The countdown starts only in the prefilled branch, so the manual form never logs in
            // by itself.
            countDownTimer.start();
        }

        // Revalidates on every edit, so the error appears as soon as the field is cleared and
        // disappears once it has text.
        phoneNumberInput.addTextChangedListener(new PhoneNumberWatcher(phoneNumberInput));
        phoneNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Checking again when focus leaves covers a field that was never edited.
                    validatePhoneNumber();
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Blank input shows the error and stops here; otherwise the trimmed text is sent.
                if (!validatePhoneNumber()) {
                    return;
                }
                login(phoneNumberInput.getText().toString().trim());
            }
        });

        forgotPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links build their URL from the current config and open it through openUrl.
                String forgotPasswordUrl = ConnectionHelper.getForgotPasswordUrl(PriraLor.getConfig());
                openUrl(forgotPasswordUrl);
            }
        });

        signUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String signUpUrl = ConnectionHelper.getSignupUrl(PriraLor.getConfig());
                openUrl(signUpUrl);
            }
        });

        return view;
    }

    /**
     * showLoginDetails and showPrefilledDetails each make one container visible and hide the
     * other, so only one of them is on screen at a time.
     */
    private void showLoginDetails () {
        loginDetailsContainer.setVisibility(View.VISIBLE);
        prefilledContainer.setVisibility(View.GONE);
    }

    private void showPrefilledDetails () {
        prefilledContainer.setVisibility(View.VISIBLE);
        loginDetailsContainer.setVisibility(View.GONE);
    }

    private void setupPrefilledText () {
        final String buttonText = getString(R.string.prompt_login_prefilled_suffix);
        // Fills the prompt format with the phone number and the link text, then styles those two
        // parts by locating them in the result.
        String fullText = String.format(getString(R.string.prompt_login_prefilled), phoneNumber, buttonText);

        SpannableStringBuilder textSpan = new SpannableStringBuilder(fullText);
        // Bolds the first occurrence of the phone number in the formatted text; indexOf finds the
        // start and adding its length gives the exclusive end.
        textSpan.setSpan(
            TextSpans.createBoldSpan(ContextCompat.getColor(getContext(), R.color.priralor_textColorBlack)),
            fullText.indexOf(phoneNumber), fullText.indexOf(phoneNumber) + phoneNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Makes the suffix text a clickable link that cancels the countdown and reveals the manual
        // form, where the number is already in the input field.
        textSpan.setSpan(
            TextSpans.createClickableLink(getContext(), new TextSpans.ClickListener() {
                @Override
                public void onClick() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    showLoginDetails();
                }
            }),
            fullText.indexOf(buttonText), fullText.indexOf(buttonText) + buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        if (prefilledText != null) {
            // LinkMovementMethod is needed for taps on the clickable span to reach its listener.
            prefilledText.setMovementMethod(LinkMovementMethod.getInstance());
            prefilledText.setText(textSpan);
        }
    }

    /**
     * Fills the phone field as soon as the dialog is shown, and the positive button sets the same
     * number again; nothing happens when the fragment is detached.
     */
    public void showRegistrationSuccess(final String phone) {
        if (getActivity() != null) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.dialog_title_registration_successful))
                .setMessage(getString(R.string.dialog_message_registration_success))
                .setPositiveButton(getString(R.string.log_in), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fillPhoneNumber(phone);
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }).create();
            dialog.show();

            fillPhoneNumber(phone);
        }
    }

    /**
     * Puts the number in the field and moves the cursor to the end; the text watcher then
     * validates it.
     */
    private void fillPhoneNumber(String phone) {
        phoneNumberInput.setText(phone);
        phoneNumberInput.setSelection(phoneNumberInput.getText().toString().length());
    }

    /**
     * Cancels the countdown first, so a manual login cannot be followed by an automatic one.
     */
    private void login(String phoneNumber) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        String clientId = PriraLor.getConfig().getClientId();
        boolean showPreviousBankAccounts = loginType.equals(PriraLor.PaymentType.PRE_APPROVED);
        switch (loginType) {
            case PAYMENT:
                // Each flow receives this fragment as its listener, and its outcome is delivered
                // to onSuccess or onError.
                PaymentFlow paymentFlow = new PaymentFlow(getActivity(), this, true, true);
                paymentFlow.pay(phoneNumber, clientId, transactionId, amount, showPreviousBankAccounts);
                break;
            case PRE_APPROVED:
                LinkAccountFlow linkAccountFlow = new LinkAccountFlow(getActivity(), this, true, true);
                linkAccountFlow.linkAccount(phoneNumber, clientId);
                break;
            // Payment types other than PAYMENT and PRE_APPROVED send no request.
            default:
                break;
        }
    }

    // ResponseListener
    @Override
    public void onSuccess(SuccessResponse response) {
        EventLogger.log("LoginFragment", "On Success response from Login");
        // Login results and link-account results are told apart by their response class; other
        // response types are ignored.
        if (response instanceof PostLoginSuccessResponse) {
            PostLoginSuccessResponse loginResponse = (PostLoginSuccessResponse) response;
            String responseStatus = loginResponse.getStatus();
            LoginData responseData = loginResponse.getData();

            // Continues only when the status equals "success" in any letter case and data is
            // present; any other result leaves the screen as it is, with no message.
            if (responseStatus.equalsIgnoreCase("success") && null != responseData) {
                SellerDetails sellerDetails = responseData.getSellerDetails();
                DiscountData discountData = responseData.getDiscount();

                SdkSession.setCustomerName(StringUtils.nullify(responseData.getRequestId()));
                if (sellerDetails != null) {
                    SdkSession.setCallbackUrl(StringUtils.nullify(sellerDetails.getMerchantName()));
                    SdkSession.setMerchantName(StringUtils.nullify(sellerDetails.getLogoUrl()));
                }
                // The order reference is the trimmed text of the input field, which also holds the
                // prefilled number in the auto-login path.
                SdkSession.setOrderReference(StringUtils.nullify(phoneNumberInput.getText().toString().trim()));

                BaseFragment fragment;

                if (loginType.equals(PriraLor.PaymentType.PAYMENT)) {
                    Bundle priraLorActivityParams = ((PriraLorActivity) getActivity()).getExtraParams();
                    Bundle paymentArg = new Bundle();
                    // A non-empty discounted price replaces the original amount: amount "100" with
                    // new price "80" sends "80", while a null discount or an empty new price keeps
                    // "100".
                    paymentArg.putString(PriraLor.ARG_AMOUNT, discountData == null || StringUtils.isEmpty(discountData.getNewPrice()) ? amount : discountData.getNewPrice());
                    // Copies the transaction type and currency symbol from the activity extras,
                    // which must be non-null here.
                    paymentArg.putString(PriraLorActivity.ARG_TRANSACTION_TYPE, priraLorActivityParams.getString(PriraLorActivity.ARG_TRANSACTION_TYPE));
                    paymentArg.putString(PriraLorActivity.ARG_CURRENCY_SYMBOL, priraLorActivityParams.getString(PriraLorActivity.ARG_CURRENCY_SYMBOL));
                    paymentArg.putString(PriraLor.ARG_PHONE_NUMBER, phoneNumberInput.getText().toString().trim());
                    paymentArg.putString(PriraLor.ARG_TRANSACTION_ID, transactionId);
                    fragment = PaymentFragment.newInstance(paymentArg);
                } else {
                    Bundle preapprovedPaymentArg = new Bundle();
                    preapprovedPaymentArg.putString(PriraLor.ARG_PHONE_NUMBER, phoneNumberInput.getText().toString().trim());
                    fragment = PreapprovedPaymentFragment.newInstance(preapprovedPaymentArg);
                }

                if (getActivity() != null) {
                    // Replaces whatever is in content_frame, tagged with the class name;
                    // commitAllowingStateLoss lets the switch commit even when the response
                    // arrives after the activity has saved its state.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, fragment, fragment.getClass().getName())
                            .commitAllowingStateLoss();
                }
            }
        } else if (response instanceof LinkAccountSuccessResponse) {
            LinkAccountSuccessResponse linkAccountSuccessResponse = (LinkAccountSuccessResponse) response;
            String status = linkAccountSuccessResponse.status;
            // The link path uses the same case-insensitive "success" check and moves on only when
            // data is present.
            if (status.equalsIgnoreCase("success")) {
                LinkAccountData linkAccountData = linkAccountSuccessResponse.data;
                if (linkAccountData != null) {
                    SdkSession.setCustomerName(StringUtils.nullify(linkAccountData.request_id));
                    SdkSession.setOrderReference(StringUtils.nullify(phoneNumberInput.getText().toString().trim()));
                    if (linkAccountData.sellerDetails != null) {
                        SdkSession.setCallbackUrl(StringUtils.nullify(linkAccountData.sellerDetails.getMerchantName()));
                        SdkSession.setMerchantName(StringUtils.nullify(linkAccountData.sellerDetails.getLogoUrl()));
                    }

                    Bundle preapprovedPaymentArg = new Bundle();
                    preapprovedPaymentArg.putString(PriraLor.ARG_PHONE_NUMBER, phoneNumberInput.getText().toString().trim());

                    BaseFragment fragment = PreapprovedPaymentFragment.newInstance(preapprovedPaymentArg);

                    // The next screen is always the pre-approved payment fragment, opened in
                    // content_frame the same way as in the login path.
                    if (getActivity() != null) {
                        getFragmentManager().beginTransaction()
                                .replace(R.id.content_frame, fragment, fragment.getClass().getName())
                                .commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        EventLogger.log("LoginFragment", "On failure response from Login");
        // No dialog is shown while the fragment is detached, so errors that arrive then are only
        // logged.
        if (getActivity() != null) {
            if (errorInfo instanceof NoConnectionErrorInfo) {
                String message = errorInfo.getErrorMessage();
                showErrorDialog(getString(R.string.title_alert_internet_connectivity), message);
            } else if (errorInfo instanceof PostLoginErrorResponse) {
                String errorCode = errorInfo.getErrorCode();
                // Login errors with an empty code or any code other than E0012 get the generic
                // failure dialog; E0012 gets a dialog that offers sign-up.
                if (StringUtils.isEmpty((errorCode)) || !errorCode.equalsIgnoreCase("E0012")) {
                    showErrorDialog(getString(R.string.title_alert_login_failed), errorInfo.getErrorMessage());
                } else if (getActivity() != null) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                            .setTitle(R.string.title_alert_login_failed)
                            .setMessage(errorInfo.getErrorMessage())
                            .setPositiveButton(getString(R.string.priralor_button_signup), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String signUpUrl = ConnectionHelper.getSignupUrl(PriraLor.getConfig());
                                    openUrl(signUpUrl);
                                }
                            }).setNegativeButton(getString(R.string.priralor_button_not_now), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();
                }
            } else if (errorInfo instanceof MessageErrorInfo) {
                MessageErrorInfo messageErrorInfo = (MessageErrorInfo) errorInfo;
                showErrorDialog(getString(R.string.title_alert_network_error), messageErrorInfo.getErrorMessage());
            } else if (errorInfo instanceof LinkAccountErrorResponse) {
                // The title for link errors is a fixed literal instead of a string resource.
                showErrorDialog("Account link error", errorInfo.getErrorMessage());
            }
        }
    }

    /**
     * Validates after each change, but only when the watched view is the phone input, which is the
     * only view it is attached to.
     */
    private class PhoneNumberWatcher implements TextWatcher {
        private View view;

        public PhoneNumberWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (view.getId() == R.id.phone_number) {
                validatePhoneNumber();
            }
        }
    }

    /**
     * Checks only that the trimmed text is non-empty; the number format is not tested here.
     * Turning the error off also removes the space the layout reserved for it.
     */
    private boolean validatePhoneNumber() {
        if (phoneNumberInput.getText().toString().trim().isEmpty()) {
            phoneNumberLayout.setError(getString(R.string.missing_phone_number));
            return false;
        } else {
            phoneNumberLayout.setError(null);
            phoneNumberLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Shows nothing when the fragment is no longer attached to an activity.
     */
    private void showErrorDialog(String title, String message) {
        if (getActivity() != null) {
            MessageDialog.newInstance(title, message).show(getFragmentManager());
        }
    }
}
