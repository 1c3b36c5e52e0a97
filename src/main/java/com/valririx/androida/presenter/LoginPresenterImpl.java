/*
 * Drives sign-in by email, Google and Facebook for a login view. Email logins go straight to the
 * injected LoginManager. Google and Facebook first gather the user's name, email and id from their
 * SDK callbacks, then send a social login request through CartTotalsService with this presenter as
 * listener. Every reply lands in onResponse, which saves the session, starts the post-login sync
 * and tells the view; wishlist and cart replies on the same listener are stored too. Each view
 * call is guarded because the view can be detached at any time. initGoogleClient must run before
 * any Google callback or reconnect.
 */
package com.valririx.androida.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.comms.request.user.LoginRequest;
import com.valririx.androida.model.MyWishList;
import com.valririx.androida.model.UserDetails;
import com.valririx.comms.ErrorResponse;

import org.json.JSONException;

import unnamed.CartDataResponse;
import unnamed.CartTotalsService;
import unnamed.FacebookLoginDetails;
import unnamed.FacebookLoginRequest;
import unnamed.GoogleLoginDetails;
import unnamed.GoogleLoginRequest;
import unnamed.LoginCredentials;
import unnamed.LoginHelper;
import unnamed.LoginManager;
import unnamed.LoginResponse;
import unnamed.Logger;
import unnamed.LoginView;
import unnamed.Request;
import unnamed.Response2;
import unnamed.WishListProductStore;
import unnamed.WishlistErrorResponse;
import unnamed.WishlistIdsResponse;
import unnamed.WishlistResponse;

public class LoginPresenterImpl implements LoginPresenter {

    private LoginView view;
    private LoginHelper loginHelper;
    public LoginManager interactor;
    /**
     * Created by initGoogleClient and null until then; reconnectGoogle and onConnectionSuspended
     * dereference it.
     */
    private GoogleApiClient googleClient;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        // Injection fills the public interactor field used by every login, session and save call
        // below.
        App.getInjector().inject(this);
    }

    @Override
    public void initGoogleClient(boolean forceReconnect) {
        // Each call builds a fresh helper and Google client, replacing any earlier ones.
        loginHelper = new LoginHelper(App.getContext());
        // A GoogleApiClient.Builder is used to set up a GoogleApiClient object.
        googleClient = new GoogleApiClient.Builder(App.getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addScope(new Scope(Scopes.PROFILE)).build();
    }

    @Override
    public void login(LoginCredentials loginCredentials, Context context) {
        // Without an attached view there is no WebRequestService to send through, so the call is
        // skipped.
        if (view != null) {
            interactor.login(loginCredentials, context, view.getWebRequestService(), this);
        }
    }

    public void reconnectGoogle() {
        // Only a connected client is reset. The chosen account is cleared, then the connection is
        // dropped and reopened, so a later connect asks for an account again.
        if (googleClient.isConnected()) {
            googleClient.clearDefaultAccountAndReconnect();
            googleClient.disconnect();
            googleClient.connect();
        }
    }

    @Override
    public GoogleApiClient getGoogleApiClient() {
        return googleClient;
    }

    @Override
    public LoginHelper getLoginHelper() {
        return loginHelper;
    }

    @Override
    public boolean isLoggedIn() {
        return interactor.isLoggedIn();
    }

    /**
     * Starts the interactor's post-login sync for the given login type, with replies coming back
     * to onResponse; skipped when detached.
     */
    public void loginWithDetails(final String loginType, final UserDetails response) {
        if (view != null) {
            interactor.syncAfterLogin(loginType, response, view.getWebRequestService(), this);
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Proceeds only when Google has a current person, a view is attached and the user chose
        // Google login on it. A connection opened for any other reason sends no request.
        if ((Plus.PeopleApi.getCurrentPerson(googleClient) != null) && (view != null) && view.isGoogleLoginSelected()) {
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(googleClient);
            String email = Plus.AccountApi.getAccountName(googleClient);
            String firstname = currentPerson.getName().getGivenName();
            String lastname = currentPerson.getName().getFamilyName();

            view.showMessage(email + " " + App.getContext().getResources().getString(R.string.is_connected_string));

            // Stores the Google profile picture address before the login request is sent.
            interactor.saveProfileImageUrl(currentPerson.getImage().getUrl());

            GoogleLoginDetails googleLoginDetails = new GoogleLoginDetails(email, currentPerson.getId(), firstname, lastname);
            GoogleLoginRequest googleLoginRequest = new GoogleLoginRequest(googleLoginDetails);
            // Marked as a social login and sent with this presenter as listener, so the
            // LoginResponse comes back to onResponse.
            googleLoginRequest.setSocialLogin(true);
            CartTotalsService.sendRequest(App.getContext(), view.getWebRequestService(), this, googleLoginRequest);
        }

        // Progress is hidden whether or not a request was sent.
        if (view != null) {
            view.showProgress(false);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once on any suspension, whatever the cause code.
        googleClient.connect();
    }

    @Override
    public void userDetails(GraphUser user, Response response) {
    }

    @Override
    public void OnLoginSuccess(GraphUser user) {
        if (user != null) {
            // For Facebook the saved image address is built from the Graph API picture path, using
            // the user id and type=large.
            interactor.saveProfileImageUrl("https://graph.facebook.com/" + user.getId() + "/picture?type=large");

            String facebookImage = "https://graph.facebook.com/" + user.getId() + "/picture?type=large";

            // Only logs the picture URL from the user's raw JSON. A missing key is caught and
            // printed, so it never stops the login.
            try {
                Logger.debug(">>>>>>>>>", "Facebook Login IMAGE : " + user.getInnerJSONObject().getJSONObject("picture").getJSONObject("data").getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A null or empty email property becomes an empty string.
            String email = TextUtils.isEmpty((String) user.getProperty(App.getContext().getResources().getString(R.string.property_email))) ? ""
                    : user.getProperty(App.getContext().getResources().getString(R.string.property_email)).toString();

            if (view != null) {
                // A missing Facebook session gives an empty access token instead of failing; with
                // no view attached nothing is sent.
                FacebookLoginDetails facebookLoginDetails = new FacebookLoginDetails(user.getFirstName(), user.getLastName(), email, (view.getFacebookSession()==null)?"":view.getFacebookSession().getAccessToken(), user.getId());
                FacebookLoginRequest loginRequest = new FacebookLoginRequest(facebookLoginDetails);
                loginRequest.setSocialLogin(true);

                CartTotalsService.sendRequest(App.getContext(), view.getWebRequestService(), this, loginRequest);
            }
        }
    }

    @Override
    public void onLoginError(String error) {
    }

    @Override
    public void onPostSuccess(Response response) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (view != null) {
            view.onGoogleConnectionFailed(result);
        }
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        // The branches are tried in order and only the first matching type is handled; unknown
        // types are ignored.
        if (response instanceof WishlistIdsResponse) {
            WishlistIdsResponse wishlistIdsResponse = (WishlistIdsResponse) response;
            // The stored ids are cleared first so only the server's list remains. For example, "
            // 12,34 " is trimmed and split into "12" and "34".
            new WishListProductStore(App.getContext()).clear();

            String data= wishlistIdsResponse.getProductIds().trim();
            String[] mData= data.split(",");
            new WishListProductStore(App.getContext()).saveAll(mData);

        } else if (response instanceof WishlistResponse) {

            String data= ((WishlistResponse) response).getPayload();
            MyWishList.saveWishlistData(App.getContext(),data, 0);

        } else if(response instanceof WishlistErrorResponse) {
            // A wishlist sync failure is only logged, and only when it carries a message; the
            // login itself is not affected.
            if (!TextUtils.isEmpty(((WishlistErrorResponse)response).getMessage())) {
                Logger.debug("LoginPresenterImpl", "Failed to sync Wishlist" + "");
            }
        } else if (response instanceof CartDataResponse) {
            interactor.saveCartData((CartDataResponse) response);
        } else if (response instanceof LoginResponse) {
            LoginResponse loginResponse = (LoginResponse) response;
            // Rejection is checked before success, so a rejected response shows its rejection
            // message whatever its success flag says.
            if (loginResponse.isRejected()) {

                if (view != null) {
                    view.showError(loginResponse.getRejectionMessage());
                }

            } else if (loginResponse.isSuccess()) {

                // The session is stored before the sync starts and before the view hears of the
                // success.
                interactor.saveSession(loginResponse.getSession());

                // After a Google login the client is reset so its chosen account is cleared.
                if (request instanceof GoogleLoginRequest) {
                    reconnectGoogle();
                }
                UserDetails details = new UserDetails(loginResponse);
                // The request must be a LoginRequest here or the cast throws; its login type is
                // passed on to the sync.
                loginWithDetails(((LoginRequest) request).getLoginType().toString(), details);

                if (view != null) {
                    view.onLoginSuccess(details);
                }

            } else {
                if (view != null) {
                    // An empty failure message falls back to the generic cannot_login string.
                    view.showError((TextUtils.isEmpty(loginResponse.getFailureMessage())) ? App.getContext().getResources().getString(R.string.cannot_login) : loginResponse.getFailureMessage());
                }
            }
        } else if (response instanceof ErrorResponse) {
            if (view != null) {
                view.showError(response.getMessage());
            }
        }
    }

    @Override
    public void setRememberMe(boolean rememberMe) {
        interactor.setRememberMe(rememberMe);
    }
}
