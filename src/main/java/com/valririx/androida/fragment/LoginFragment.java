/*
 * Base login screen whose subclasses supply the host activity, the web service and the checkout
 * flag. It inflates the sign-in form and enables the sign-in button only while the email and
 * password text allow it. On a click it validates the input into LoginCredentials and passes it to
 * a LoginPresenterImpl built in onCreate. Google sign-in uses the presenter's API client:
 * connection failures are resolved through startResolutionForResult and finished in
 * onActivityResult, while other activity results go to the static Facebook Session. Order matters:
 * onCreate builds the presenter, a subclass then calls createView to inflate and bind, and
 * onDestroyView tears down both.
 */
package com.valririx.androida.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valririx.androida.App;
import com.valririx.androida.BaseFragment;
import com.valririx.androida.R;
import com.valririx.androida.facebook.FacebookUtils;
import com.valririx.androida.presenter.LoginPresenter;
import com.valririx.androida.presenter.LoginPresenterImpl;
import com.valririx.androida.service.WebRequestService;

import unnamed.AlertDialogHelper;
import unnamed.AppUtils;
import unnamed.EmailFieldHelper;
import unnamed.EmailFieldListener;
import unnamed.Logger;
import unnamed.LoginCredentials;
import unnamed.LoginStarter;
import unnamed.LoginTextWatcher;
import unnamed.LoginView;
import unnamed.ShowPasswordCheckedChangeListener;
import unnamed.TextTransformation;

public abstract class LoginFragment extends BaseFragment implements LoginView {

    /**
     * Static, so a single Facebook session is shared by every instance. onActivityResult refreshes
     * it from the active session, and getFacebookSession returns it.
     */
    public static Session fbSession;
    @Bind(R.id.fragment_check_out_step_one_et_email)
    public EditText etEmail;
    public View rootView;
    @Bind(R.id.fragment_check_out_step_one_et_password)
    public EditText etPassword;
    @Bind(R.id.fragment_check_out_step_one_bt_sign_in)
    Button btcontinue;
    @Bind(R.id.fragment_check_out_step_one_fb_login)
    LoginButton fbLoginButton;
    @Bind(R.id.fragment_check_out_step_one_tv_forget_password)
    TextView tvForgetPassword;
    @Bind(R.id.fragment_check_out_step_one_tv_sign_up)
    TextView tvSignup;
    @Bind(R.id.fragment_check_out_stepr_one_cb_options)
    public CheckBox cbShowPassword;
    /**
     * Not assigned in this class. It must be non-null before performGoogleLogin or
     * createGooglePlayErrorDialog runs.
     */
    public GoogleApiAvailability googleApiAvailability;
    @Bind(R.id.fragment_sign_in_iv_fb_login)
    View mFacebookSignInButton;
    @Bind(R.id.fragment_sign_in_iv_google_login)
    View mGoogleSignInButton;
    private LoginPresenter presenter;
    /**
     * True while the user has asked for Google sign-in. onConnectionFailed retries only when it is
     * set, and onActivityResult sets it from the outcome of a resolution.
     */
    private boolean googleConnecting;
    /**
     * Set while a resolution started by retryGoogleConnection is open, so that onConnectionFailed
     * ignores further failures. It is cleared when sending fails or in onActivityResult.
     */
    private boolean resolutionInProgress;
    /**
     * Most recent failure kept by onConnectionFailed, used by retryGoogleConnection to start a
     * resolution.
     */
    private ConnectionResult connectionResult;
    private RelativeLayout bottomLayout;
    /**
     * A single watcher instance is shared by both text fields.
     */
    private TextWatcher textWatcher = new LoginTextWatcher(this);

    // Accessors for the listeners that live outside this class
    public static RelativeLayout getBottomLayout(LoginFragment fragment) {
        return fragment.bottomLayout;
    }

    public static void refreshSignInButton(LoginFragment fragment) {
        fragment.updateSignInButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the presenter is built. The presenter takes this fragment as its
        // view and receives the checkout flag only once, so isCheckoutMode must already answer
        // correctly during onCreate.
        App.getComponent().inject(this);
        presenter = new LoginPresenterImpl(this);
        presenter.setCheckoutMode(isCheckoutMode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is stopped before ButterKnife.unbind nulls the bound view fields.
        presenter.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract WebRequestService getWebService();

    @Override
    public WebRequestService getWebRequestService() {
        return getWebService();
    }

    public abstract FragmentActivity getHostActivity();

    public abstract boolean isCheckoutMode();

    @Override
    public boolean isGoogleConnecting() {
        return googleConnecting;
    }

    @Override
    public void setGoogleConnecting(boolean dontSkipLogin) {
        googleConnecting = dontSkipLogin;
    }

    @Override
    public void showError(String string) {
        showMessage(string);
    }

    public LoginPresenter getPresenter() {
        return presenter;
    }

    /**
     * Must run after onCreate, because it reads the presenter's config. The layout is inflated
     * without being attached to viewGroup.
     */
    public void createView(LayoutInflater inflater, ViewGroup viewGroup) {
        rootView = inflater.inflate(R.layout.fragment_check_out_step_one, viewGroup, false);
        ButterKnife.bind(this, rootView);

        setupFacebookLogin();
        // The image is hidden in checkout mode and shown otherwise.
        rootView.findViewById(R.id.imageView1).setVisibility(isCheckoutMode() ? View.GONE : View.VISIBLE);

        // The hint tells the user whether a phone number is also accepted, matching the
        // phone-login branch in validateEmailInput.
        etEmail.setHint(presenter.getConfig().isPhoneLoginEnabled() ? getString(R.string.fragment_sign_in_email_phonenumber_hint) : getString(R.string.fragment_sign_in_email_hint));
        setupEmailField(etEmail);
        btcontinue.setTransformationMethod(new TextTransformation(getActivity()));

        tvForgetPassword.setPaintFlags(tvForgetPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvSignup.setPaintFlags(tvSignup.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        cbShowPassword.setOnCheckedChangeListener(new ShowPasswordCheckedChangeListener(this));
        // The listener is attached first so that it handles whatever change this call makes.
        cbShowPassword.setChecked(true);

        // The button starts disabled and stays so until updateSignInButton enables it.
        btcontinue.setEnabled(false);
        etEmail.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.rvBottom);
    }

    public void setupEmailField(EditText editText) {
        new EmailFieldHelper().attach(getActivity(), editText).setListener(new EmailFieldListener(this));
    }

    private void setupFacebookLogin() {
        FacebookUtils.facbookLogin(fbLoginButton, presenter);
    }

    /**
     * Enabled only when both fields are non-empty after trimming. For example, email "a" with
     * password "   " leaves the button disabled.
     */
    private void updateSignInButton() {
        btcontinue.setEnabled(etEmail.getText().toString().trim().length() > 0
                && etPassword.getText().toString().trim().length() > 0);
    }

    @OnClick(R.id.fragment_check_out_step_one_tv_sign_up)
    public void navigateToSignUp() {
        new LoginStarter(getHostActivity()).startSignUp(isCheckoutMode());
    }

    @OnClick(R.id.fragment_check_out_step_one_tv_forget_password)
    public void navigateToForgotPassword() {
        new LoginStarter(getHostActivity()).startForgotPassword();
    }

    @OnClick(R.id.fragment_sign_in_iv_fb_login)
    public void facebookLoginPerformClick() {
        // Forwards the click to the Facebook LoginButton that setupFacebookLogin wired to the
        // presenter.
        fbLoginButton.performClick();
    }

    @OnClick(R.id.fragment_sign_in_iv_google_login)
    public void performGoogleLogin() {
        // If Play services are not usable, it shows the error dialog when one can be built.
        // Otherwise it marks the Google attempt as user-started, so that a later
        // onConnectionFailed retries.
        if (googleApiAvailability.isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SUCCESS) {
            Dialog errorDialog = LoginFragment.this.createGooglePlayErrorDialog(1234);
            if (errorDialog != null)
                errorDialog.show();
        } else {
            googleConnecting = true;
            presenter.getGoogleApiClient().connect();
        }
    }

    @OnClick(R.id.fragment_check_out_step_one_bt_sign_in)
    public void validateAndAuthenticateUser() {
        LoginCredentials data = new LoginCredentials();
        // Each validator shows an alert and returns true on failure. The email check also records
        // the email or phone number in data. Short-circuiting means the password is checked only
        // after the email passes, so at most one alert appears.
        if (!validateEmailInput(etEmail.getText().toString(), data) && !validatePassword(etPassword.getText().toString())) {
            data.setPassword(etPassword.getText().toString());
            presenter.login(data, getHostActivity());
        }

    }

    /**
     * Re-checks availability and returns null when Play services are usable. A user-resolvable
     * error gets the platform dialog with request code 2222, which onActivityResult handles; any
     * other error gets an app alert.
     */
    public Dialog createGooglePlayErrorDialog(int errorCode) {
        int checkGooglePlay = googleApiAvailability.isGooglePlayServicesAvailable(getContext());
        if (checkGooglePlay == ConnectionResult.SUCCESS)
            return null;
        if (googleApiAvailability.isUserResolvableError(checkGooglePlay)) {
            return googleApiAvailability.getErrorDialog(getHostActivity(), checkGooglePlay, 2222);
        } else {
            return AlertDialogHelper.createDialog(
                    getHostActivity(),
                    getString(R.string.app_name),
                    getString(R.string.click_yes_to_exit)

            );
        }


    }

    /**
     * Returns true, after alerting and focusing the field, when the password is blank after
     * trimming.
     */
    private boolean validatePassword(String password) {
        // Check if the password is empty
        if (password.trim().length() == 0) {
            AlertDialogHelper.showAlert(getContext(), getContext().getResources().getString(R.string.pwd_alert));
            etPassword.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * On failure it shows an alert, focuses the field and returns true. On success it stores the
     * input in data as either an email or a phone number and returns false.
     */
    private boolean validateEmailInput(String str, LoginCredentials data) {
        // Check if the user email is empty
        if (TextUtils.isEmpty(str)) {
            AlertDialogHelper.showAlert(
                    getContext(),
                    getContext().getResources().getString(presenter.getConfig().isPhoneLoginEnabled() ? R.string.email_mobile_alert_empty : R.string.email_alert_empty)
            );
            etEmail.requestFocus();
            return true;
        }

        // Treat the input as an email address, otherwise as a phone number.
        if (AppUtils.looksLikeEmail(str)) {
            if (AppUtils.isInvalidEmail(str)) {
                // the email supplied is invalid.
                AlertDialogHelper.showAlert(getContext(), getContext().getResources().getString(R.string.email_alert_valid));
                etEmail.requestFocus();
                return true;
            }
            data.setEmail(str);
        } else {
            // Input that AppUtils does not treat as an email must be at least 11 characters long,
            // and phone login must be enabled. With phone login on, an 11-character entry is
            // stored as a phone number, while a 10-character one is rejected.
            if (str.length() < 11) {
                AlertDialogHelper.showAlert(getContext(), getContext().getResources().getString(presenter.getConfig().isPhoneLoginEnabled() ? R.string.please_enter_valid_phone_number : R.string.email_alert_valid));
                etEmail.requestFocus();
                return true;
            }
            if (!presenter.getConfig().isPhoneLoginEnabled()) {
                AlertDialogHelper.showAlert(getContext(), getContext().getResources().getString(R.string.email_alert_valid));
                etEmail.requestFocus();
                return true;
            }
            data.setPhoneNumber(str);
        }
        return false;
    }

    @Override
    public void showNotice(String str) {
        AlertDialogHelper.showInfo(getContext(), str);
    }

    @Override
    public Session getFacebookSession() {
        return fbSession;
    }

    /**
     * With no host activity, or no stored failure that has a resolution, it simply reconnects.
     * Otherwise it starts the resolution with request code 0, which onActivityResult handles.
     */
    public void retryGoogleConnection() {

        if (getHostActivity() == null || connectionResult == null || !connectionResult.hasResolution()) {
            presenter.getGoogleApiClient().connect();
            return;
        }

        // At this stage, depending on connection result,
        // try to launch onActivityResult delegate to fix error
        try {
            resolutionInProgress = true;
            connectionResult.startResolutionForResult(getHostActivity(), 0);

        } catch (IntentSender.SendIntentException ignored) {
            // Sending failed, so no resolution is running and a plain reconnect is attempted.
            resolutionInProgress = false;
            presenter.getGoogleApiClient().connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

        // Failures that arrive while a resolution is open are ignored, so they do not start a
        // second one.
        if (!resolutionInProgress) {

            connectionResult = result;
            if (googleConnecting)
                retryGoogleConnection();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so cancelled results are dropped entirely.
        if (resultCode != 0) {
            switch (requestCode) {
                case 2222:
                case 1111:
                    // Results that are not for the Facebook session.
                    break;
                // Request code 0 from a Google resolution also reaches this branch. The presenter
                // is marked for Facebook login even when no session is active.
                default:
                    LoginFragment.fbSession = Session.getActiveSession();
                    if (LoginFragment.fbSession != null)
                        LoginFragment.fbSession.onActivityResult(getHostActivity(), requestCode, resultCode, data);
                    else
                        Logger.log(">>>>>>>>>", "Facebook Login : Session is empty or expired");
                    presenter.setFacebookLogin(true);
            }

            // Result of a Google connection resolution attempt
            if (requestCode == 0 || requestCode == 2222) {
                googleConnecting = resultCode == -1;
                resolutionInProgress = false;
                if (!presenter.getGoogleApiClient().isConnected())
                    presenter.getGoogleApiClient().reconnect();
            }
        }
    }
}
