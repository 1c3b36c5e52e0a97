/*
 * Ties the login screen's view, presenter and model together. The presenter drives a LoginView
 * such as LoginFragment, and it also serves as the listener the model reports to, receiving login
 * errors, cart request results and Facebook responses.
 */
package com.valririx.androida.ui.login;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valririx.androida.data.remote.request.data.LoginData;
import com.valririx.androida.facebook.FacebookResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.comms.OnResponseListener;

public interface LoginContract {

    interface LoginView extends BaseContract.View {
        LandingScreenActivity getMainActivity();

        void showPhoneNumberHint();

        void showEmailHint();

        void showCheckoutTitleBar();

        void hideCheckoutTitleBar();

        void focusUserIdField();

        void focusPasswordField();

        void setupFacebookLogin();

        void startGoogleLoginActivity(GoogleApiClient googleApiClient);

        void showGeneralLoginError();

        void setUserIdValue(String value);

        void updateProfileImage();

        void exit();

        void redirectToNextStep();

        void showHomeScreen();

        void enableContinueButton();

        void disableContinueButton();
    }

    interface Presenter extends BaseContract.Presenter<LoginView>, Model.LoginInteractionListener,
            CartContract.Model.CartRequestListener, FacebookResponse {
        /**
         * requestType is the request code the view was opened with; LoginFragment passes it from
         * its arguments, 0 when absent, right after calling init.
         */
        void attachView(LoginView view, int requestType);

        void init(LoginView loginView);

        void onResume();

        void onPause();

        void setupFacebookSession();

        void getUserProfile(AccessToken currentAccessToken);

        void handleLoginAction(String id, String password);

        void handleGoogleLoginClickAction();

        boolean isMobileSigninAllowed();

        /**
         * data is typed Object; LoginFragment passes the Intent it received, together with its
         * Facebook CallbackManager.
         */
        void onActivityResult(int requestCode, int resultCode, Object data, CallbackManager callbackManager);

        /**
         * Called with both field values after each edit of either field.
         */
        void inputChanged(String id, String password);
    }

    interface Model extends OnResponseListener, BaseContract.Model {
        interface LoginInteractionListener {
            void onLoginRequestError(String message);
        }

        /**
         * Supplies the listeners the model reports back to: login request errors go to the
         * LoginInteractionListener and cart results go to the CartRequestListener.
         */
        void initialize(LoginInteractionListener loginInteractionListener,
                        CartContract.Model.CartRequestListener cartRequestListener);

        void authenticateUser(LoginData loginData);

        void sendSocialLoginRequest(String token, String loginType);
    }
}
