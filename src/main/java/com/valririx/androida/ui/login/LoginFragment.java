/*
 * Shows the sign-in form and hands every user action to the injected login presenter, which
 * answers through the LoginView methods below. onCreate injects the presenter, creates the
 * Facebook CallbackManager and reads the request code. onCreateView binds the views, wires the
 * listeners and only then calls init and attachView. Results of the Google and Facebook sign-in
 * screens come back through onActivityResult and go to the presenter with the CallbackManager. On
 * success, redirectToNextStep closes this screen and reports the request code to the target
 * fragment or to the activity.
 */
package com.valririx.androida.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;

import java.util.Arrays;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment implements LoginContract.LoginView {

    private static final String SCREEN_NAME = "Login";

    // 3333 is the Google sign-in request, 2222 the sign-up screen, 1111 the forgot password screen
    private static final int REQUEST_GOOGLE_SIGN_IN = 3333;
    private static final int REQUEST_SIGN_UP = 2222;

    @Inject
    LoginContract.Presenter loginPresenter;

    private CallbackManager callbackManager;

    /**
     * Request code from the "requestCode" argument, 0 when the fragment has no arguments or the
     * key is missing; it is passed to attachView and handed back on login success.
     */
    private int requestType;

    private EditText userIdField;
    private EditText passwordField;
    private Button continueButton;
    private View checkoutTitleBar;
    private LinearLayout progressLayout;

    /**
     * Runs after each edit of either field and sends both current values, so the presenter judges
     * the pair rather than only the field just changed.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            loginPresenter.inputChanged(userIdField.getText().toString(), passwordField.getText().toString());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView, because the listeners set up there call
        // loginPresenter.
        App.getDependencyComponent().inject(this);
        callbackManager = CallbackManager.Factory.create();
        if (getArguments() != null) {
            requestType = getArguments().getInt("requestCode", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);
        userIdField = rootView.findViewById(R.id.input_user_id);
        passwordField = rootView.findViewById(R.id.input_password);
        continueButton = rootView.findViewById(R.id.btn_continue_login);
        checkoutTitleBar = rootView.findViewById(R.id.layout_checkout_title_bar);
        progressLayout = rootView.findViewById(R.id.fragment_login_progress_layout);

        userIdField.addTextChangedListener(inputWatcher);
        passwordField.addTextChangedListener(inputWatcher);

        // The values are read at click time rather than cached, so the latest text is sent.
        continueButton.setOnClickListener(v -> loginPresenter.handleLoginAction(
                userIdField.getText().toString(), passwordField.getText().toString()));
        rootView.findViewById(R.id.btn_google_login).setOnClickListener(v -> loginPresenter.handleGoogleLoginClickAction());
        rootView.findViewById(R.id.btn_facebook_login).setOnClickListener(v -> loginPresenter.setupFacebookSession());
        rootView.findViewById(R.id.tv_forgot_password).setOnClickListener(v -> getMainActivity().navigate().navigateToForgetPassword());
        rootView.findViewById(R.id.tv_sign_up).setOnClickListener(v -> getMainActivity().navigate().navigateToSignUp(REQUEST_SIGN_UP));

        // init and then attachView run after every view field is set, so any View method the
        // presenter calls from them finds its views.
        loginPresenter.init(this);
        loginPresenter.attachView(this, requestType);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loginPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        loginPresenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view, not the fragment, since the view
        // fields it drives go away here.
        loginPresenter.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, such as the Google sign-in one with request 3333, goes to the presenter
        // together with callbackManager, through which the Facebook SDK reads its own results.
        loginPresenter.onActivityResult(requestCode, resultCode, data, callbackManager);
    }

    @Override
    public LandingScreenActivity getMainActivity() {
        return mActivity;
    }

    @Override
    public void showPhoneNumberHint() {
        userIdField.setHint(R.string.email_or_phone_number);
    }

    @Override
    public void showEmailHint() {
        userIdField.setHint(R.string.email_address);
    }

    @Override
    public void showCheckoutTitleBar() {
        checkoutTitleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCheckoutTitleBar() {
        checkoutTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void focusUserIdField() {
        userIdField.requestFocus();
    }

    @Override
    public void focusPasswordField() {
        passwordField.requestFocus();
    }

    @Override
    public void setupFacebookLogin() {
        // The callback is tied to this fragment's callbackManager, so it fires only once that
        // manager is handed a result; the login asks for the public_profile and email permissions.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginPresenter.getUserProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Cancelling only hides the loader; no error is shown.
                hideProgressLoader();
            }

            @Override
            public void onError(FacebookException error) {
                loginPresenter.onLoginError(error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void startGoogleLoginActivity(GoogleApiClient googleApiClient) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
    }

    @Override
    public void showGeneralLoginError() {
        showAlert(getString(R.string.login_error));
    }

    @Override
    public void setUserIdValue(String value) {
        userIdField.setText(value);
    }

    @Override
    public void updateProfileImage() {
        getMainActivity().updateProfileImage();
    }

    @Override
    public void exit() {
        getMainActivity().onBackPressed();
    }

    @Override
    public void redirectToNextStep() {
        // The target is read before exit() calls the activity's back handling, which may remove
        // this fragment.
        Fragment target = getTargetFragment();
        exit();
        // A target that implements LoginCompleteListener gets the request code, and otherwise the
        // activity does; for example, arguments with requestCode 5 lead to onLoginSuccess(5).
        if (target instanceof LoginCompleteListener) {
            ((LoginCompleteListener) target).onLoginSuccess(requestType);
        } else {
            getMainActivity().onLoginSuccess(requestType);
        }
    }

    @Override
    public void showHomeScreen() {
        // back from the sign-up screen as a signed-in user
        if (userPreferences.isLoggedIn()) {
            // When the user is not logged in nothing happens, and the user stays on this screen.
            getMainActivity().navigate().openHomePage();
        }
    }

    @Override
    public void enableContinueButton() {
        continueButton.setEnabled(true);
    }

    @Override
    public void disableContinueButton() {
        continueButton.setEnabled(false);
    }

    @Override
    public void showProgressLoader() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressLoader() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
