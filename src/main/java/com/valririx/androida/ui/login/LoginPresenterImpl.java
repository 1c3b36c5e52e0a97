/*
 * Drives the login screen. It validates the email or phone entry and the password, starts Google
 * and Facebook sign-in, forwards credentials or social tokens to LoginModel, and updates the view
 * as results arrive. init() must run before attachView(view, requestType), because
 * configureLoginHint reads gtmSigninConfig through isMobileSigninAllowed. A successful login is
 * observed through the cart callbacks: a cart result, cart error or missing cart all lead to
 * onLoginRequestSuccess, which refreshes the cart badge and then either closes the screen or moves
 * on to the next step. Lifecycle calls toggle isPaused and release the Google API client.
 */
package com.valririx.androida.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.request.cart.CartRequest;
import com.valririx.androida.data.remote.request.data.LoginData;
import com.valririx.androida.networkmodule.LoginRequest;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.gtm.GtmSigninConfig;
import com.valririx.comms.util.Applog;
import com.valririx.androida.utils.GoogleApiUtils;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class LoginPresenterImpl implements LoginContract.Presenter {

    private static final String TAG = "LoginPresenterImpl";

    private boolean signInClicked;

    @Inject
    LoginRequestManager loginRequestManager;

    private GtmSigninConfig gtmSigninConfig;


    private LoginContract.LoginView loginView;

    private LoginCompleteListener loginCompleteListener;

    private AccessToken facebookAccessToken;

    /**
     * Set by onPause and cleared by onResume. While it is true, onLoginRequestSuccess ignores
     * incoming results.
     */
    private boolean isPaused = false;

    /**
     * True only when the screen was opened with request type 3787. In that case a successful login
     * closes the screen instead of calling redirectToNextStep.
     */
    private boolean isDirectLogin;

    @Inject
    LoginModel loginModel;

    private GoogleApiClient mGoogleApiClient;

    @Inject
    UserPreferences userPreferences;

    @Inject
    GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig;

    @Inject
    Context context;

    public LoginPresenterImpl() {
        // The app-wide component fills the @Inject fields here, so they are already set by the
        // time init, attachView or any lifecycle method runs.
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void onResume() {
        isPaused = false;
    }

    @Override
    public void onPause() {
        isPaused = true;
        // The client is stopped and disconnected only if a view is still attached, because
        // stopAutoManage needs the view's activity.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && loginView != null) {
            mGoogleApiClient.stopAutoManage(loginView.getMainActivity());
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void attachView(LoginContract.LoginView v, int requestType) {
        // The view is stored first because configureLoginBar and configureLoginHint call it
        // straight away.
        attachView(v);
        // 3787 is the direct login flow
        isDirectLogin = requestType == 3787;
        configureLoginBar(requestType);
        configureLoginHint();

        // The model is initialized last, after the view has been configured, so any callback it
        // triggers finds loginView already set.
        loginModel.initialize(this, this);
    }

    private void configureLoginHint() {
        if (isMobileSigninAllowed()) {
            loginView.showPhoneNumberHint();
        } else {
            loginView.showEmailHint();
        }
    }

    /**
     * Only request type 8848 shows the checkout title bar. Every other value, including 3787,
     * hides it.
     */
    private void configureLoginBar(int requestType) {
        // 8848 is the checkout login flow
        if (requestType == 8848) {
            loginView.showCheckoutTitleBar();
        } else {
            loginView.hideCheckoutTitleBar();
        }
    }

    @Override
    public void init(final LoginContract.LoginView loginView) {
        // Must run before attachView(view, requestType), which reads this config while choosing
        // the login hint.
        gtmSigninConfig = new GtmSigninConfig(App.getContext());
        initGoogleLogin(loginView);
    }

    private void initGoogleLogin(final LoginContract.LoginView loginView) {
        String serverClientID = context.getString(R.string.default_web_client_id);
        // Requesting an ID token with the web client ID string resource is what lets
        // acct.getIdToken() in onActivityResult return a token that can be passed on to
        // sendSocialLoginRequest.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken(serverClientID)
                .build();

        // enableAutoManage throws IllegalStateException when the activity already auto-manages a
        // client. That exception is only logged, and mGoogleApiClient keeps whatever value it had
        // before.
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(loginView.getMainActivity())
                    .enableAutoManage(loginView.getMainActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            loginView.showAlert("Google API connection failed");
                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (IllegalStateException e) {
            Applog.e(TAG, "I'm shook!! We are already disconnecting googleclient api on pause. Don't know what else it wants from us.");
        }
    }

    @Override
    public void attachView(LoginContract.LoginView v) {
        loginView = v;
    }

    @Override
    public void onDestroy() {
        // Unlike onPause, this branch calls loginView.getMainActivity() with no null check on the
        // view, so the view must still be attached whenever the client is connected at destroy
        // time.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.stopAutoManage(loginView.getMainActivity());
            mGoogleApiClient.disconnect();
        }
        // Once the view is cleared, the callbacks that null-check loginView return without doing
        // anything.
        loginView = null;
        loginModel.unbindInteractions();
    }


    // validate password

    private boolean isPasswordValid(String password) {
        // Rejects null, empty and whitespace-only input; for example "   " trims to length 0. The
        // untrimmed password is what handleLoginAction stores.
        return StringUtils.isNotEmpty(password) && (password.trim().length() > 0);
    }

    // validate the user id as an email address or phone number

    private boolean isUsernameNotValid(String username, LoginData loginData) {
        // Returns true when the id is rejected, after showing an alert and focusing the id field.
        // On acceptance it records the id in loginData as either an email or a telephone number.
        // For empty input the alert wording depends on whether mobile sign-in is allowed.
        if (Utility.isTextEmpty(username)) {
            loginView.showAlert(App.getContext().getString(isMobileSigninAllowed() ? R.string.email_mobile_alert_empty : R.string.email_alert_empty));
            loginView.focusUserIdField();
            return true;
        } else if (Utility.isEmail(username)) {
            if (Utility.isEmailInvalid(username)) {
                loginView.showAlert(App.getContext().getResources().getString(R.string.email_alert_valid));
                loginView.focusUserIdField();
                return true;
            } else {
                loginData.setUserEmail(username);
            }
        } else {
            // Anything that is not recognised as an email is treated as a phone number and needs
            // at least 11 characters, so a 10-character entry is rejected. A long enough number is
            // still rejected when mobile sign-in is turned off.
            if (username.length() < 11) {
                int errorId = isMobileSigninAllowed() ? R.string.please_enter_valid_phone_number : R.string.email_alert_valid;
                loginView.showAlert(App.getContext().getString(errorId));
                loginView.focusUserIdField();
                return true;
            } else if (!isMobileSigninAllowed()) {
                loginView.showAlert(App.getContext().getString(R.string.email_alert_valid));
                loginView.focusUserIdField();
                return true;
            } else {
                loginData.setUserTelephone(username);
            }
        }
        return false;
    }

    @Override
    public void setupFacebookSession() {
        if (loginView != null) {
            loginView.setupFacebookLogin();
        }
    }


    @Override
    public void getUserProfile(final AccessToken currentAccessToken) {
        // The Graph "me" request runs asynchronously. The backend login is sent from its callback,
        // so the progress loader only appears after the profile fetch returns.
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // The image URL is built from the Graph user id rather than from the
                        // picture field that was requested.
                        String imageURL = "https://graph.facebook.com/" + object.optString("id") + "/picture?type=large";
                        userPreferences.setUserImage(imageURL);
                        Applog.e(">>>>>>>>>", "Facebook Login IMAGE : " + imageURL);
                        // The Facebook access token, not any Graph field, is what LoginModel sends
                        // as the social credential.
                        sendSocialLoginRequest(currentAccessToken.getToken(), LoginRequest.LoginType.FACEBOOK.valueForRequest());

                        if (loginView != null)
                            loginView.showProgressLoader();
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,picture.width(200)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onLoginError(String message) {
        // Returns early once the view has been detached, so an error that arrives after onDestroy
        // is dropped.
        if (loginView == null) return;
        loginView.hideProgressLoader();
        Applog.e("Facebook login", message);
    }

    private void sendSocialLoginRequest(String token, String driver) {
        loginModel.sendSocialLoginRequest(token, driver);
    }

    @Override
    public void handleLoginAction(String id, String password) {
        // LoginData is filled step by step. isUsernameNotValid sets the email or telephone, and
        // the password is added only after it passes validation.
        LoginData loginData = new LoginData();

        if (isUsernameNotValid(id, loginData)) {
            return;
        }

        if (!isPasswordValid(password)) {
            loginView.showAlert(App.getContext().getString(R.string.pwd_alert));
            loginView.focusPasswordField();
            return;
        }

        loginData.setUserPassword(password);

        // The loader shown right after dispatch is hidden again by onLoginRequestError or
        // onLoginRequestSuccess.
        loginModel.authenticateUser(loginData);
        loginView.showProgressLoader();
    }


    @Override
    public void handleGoogleLoginClickAction() {
        if (loginView != null) {
            // The sign-in activity reports back through onActivityResult under request code 3333.
            loginView.startGoogleLoginActivity(mGoogleApiClient);
            loginView.showProgressLoader();
        }
    }

    @Override
    public boolean isMobileSigninAllowed() {
        // Requires init() to have run first, since gtmSigninConfig is only created there.
        return gtmSigninConfig.isMobileSigninAllowed();
    }


    @Override
    public void onLoginRequestError(String message) {
        if (loginView == null) return;
        loginView.hideProgressLoader();

        // A non-empty server message is shown as it is. A null or empty message falls back to the
        // general login error.
        if (!StringUtils.isEmpty(message)) {
            loginView.showAlert(message);
        } else {
            loginView.showGeneralLoginError();
        }
    }

    private void onLoginRequestSuccess(int cartItemCount) {

        // Nothing happens if the view is gone or the screen is paused. A result that arrives
        // during that window is not replayed later.
        if (loginView != null && !isPaused) {

            loginView.getMainActivity().updateCartIcon(cartItemCount);
            loginView.setUserIdValue("");
            loginView.hideProgressLoader();
            loginView.updateProfileImage();

            if (isDirectLogin) {
                loginView.exit();
                return;
            }

            loginView.redirectToNextStep();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Object data, CallbackManager callbackManager) {
        // 3333 is the Google sign-in request
        if (requestCode == 3333) {
            // The untyped data argument is cast to Intent so the Google sign-in result can be read
            // from it.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent((Intent) data);
            if (result.isSuccess()) {
                String token;
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    token = acct.getIdToken();
                    if (token != null) {
                        // The Google ID token is sent as the social credential, under the GOOGLE
                        // login type.
                        sendSocialLoginRequest(token, LoginRequest.LoginType.GOOGLE.valueForRequest());
                    }

                } else {
                    loginView.showAlert(context.getString(R.string.gms_no_account_couldnt_login));
                }
            } else {
                loginView.hideProgressLoader();
                // The error text joins the local message with the reason GoogleApiUtils extracts
                // from the failed result.
                String errorMessage = context.getString(R.string.gms_unable_login) + " " +
                        GoogleApiUtils.getErrorMessage(result);
                loginView.showAlert(errorMessage);
            }
        } else {
            // Every result that is not from Google sign-in shows the home screen first, even a
            // cancelled one.
            if (loginView != null) {
                loginView.showHomeScreen();
            }

            // a result code of 0 means the activity was cancelled
            if (resultCode != 0 && requestCode != 2222 && requestCode != 1111) {
                callbackManager.onActivityResult(requestCode, resultCode, Intent.class.cast(data));
            }
        }
    }

    @Override
    public void inputChanged(String id, String password) {
        // Both fields need more than one non-space character to enable the continue button. For
        // example, the id "a " trims to length 1, so the button stays disabled.
        if (id.trim().length() > 1 && password.trim().length() > 1) {
            if (loginView != null) {
                loginView.enableContinueButton();
            }
        } else {
            if (loginView != null) {
                loginView.disableContinueButton();
            }
        }
    }


    @Override
    public void onCartCallSuccess(CartRequest.RequestType action, CartResponse result, boolean fromLoader) {
        // Login counts as complete once the cart loads, and the cart's total item count becomes
        // the cart badge number.
        onLoginRequestSuccess(result.getTotalItemCount());
    }

    @Override
    public void userDetails(JSONObject object, GraphResponse response) {
    }

    @Override
    public void onPostSuccess(GraphResponse response) {

    }



    @Override
    public void onCartCallError(String errorMessage) {
        // A cart failure still completes the login, with the badge set to 0, so a cart problem
        // does not stop sign-in.
        onLoginRequestSuccess(0);
    }

    @Override
    public void onCartNotExistError() {
        // Handled like a cart error: with no cart there are zero items, and the login flow
        // continues.
        onLoginRequestSuccess(0);
    }
}
