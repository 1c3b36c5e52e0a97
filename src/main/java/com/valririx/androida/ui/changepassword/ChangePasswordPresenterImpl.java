/*
 * Validates the change-password form and, when it passes, shows progress and sends the request
 * through the manager, then turns the reply into view updates. The app component fills the
 * dependencies inside the constructor. The fragment attaches the view, and onDestroy sets it back
 * to null. onResponse checks the view for null before each use, because the reply can arrive after
 * detaching.
 */
package com.valririx.androida.ui.changepassword;

import android.content.Context;

import com.valririx.androida.App;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class ChangePasswordPresenterImpl implements ChangePasswordContract.ChangePasswordPresenter {
    @Inject ChangePasswordManager changePasswordManager;
    @Inject UserPreferences preferences;
    @Inject Context context;

    private ChangePasswordContract.ChangePasswordView changePasswordView;


    /**
     * Injection happens inside the constructor, so the fields are set as soon as new returns.
     */
    ChangePasswordPresenterImpl() {
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void attachView(ChangePasswordContract.ChangePasswordView changePasswordView) {

        this.changePasswordView = changePasswordView;
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, String retypePassword) {
        // Checks run in order and stop at the first failure: for example, an empty old password
        // raises only the old-password alert, even when the new passwords also differ.
        if (Utility.isTextEmpty(oldPassword)) {
            changePasswordView.showOldPasswordInvalidAlert();
            return;
        }

        if (Utility.isPasswordInvalid(newPassword)) {
            changePasswordView.showNewPasswordInvalidAlert();
            return;
        }

        if (!newPassword.equals(retypePassword)) {
            changePasswordView.showRetypeNewPasswordInvalidAlert();
            return;
        }

        changePasswordView.showProgressDialog();
        // This presenter is passed as the listener, so the reply comes back to onResponse below.
        changePasswordManager.changePassword(this, preferences.getUserAccountAccessToken(), oldPassword, newPassword);

    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        // Progress is hidden first for any reply type, so the button is re-enabled even when no
        // branch below matches.
        if (changePasswordView != null) changePasswordView.hideProgressDialog();

        if (response instanceof UserProfileResponse) {
            UserProfileResponse upr = (UserProfileResponse) response;
            // Only a non-empty profile is saved and reported as success; an empty one falls
            // through with no message.
            if (!upr.isEmpty()) {
                preferences.setUserProfile(upr);
                if (changePasswordView != null) changePasswordView.showProfileUpdateSuccessMessage();
            }
        }

        // Runs independently of the check above, so a reply matching both types goes through both
        // branches.
        if (response instanceof ApiGatewayResponse) {
            ApiGatewayResponse ugr = (ApiGatewayResponse) response;
            if (ugr.hasApiGatewayErrors())
                if (changePasswordView != null) changePasswordView.showProfileUpdateErrorMessage(ugr.getErrorsAsText());
        }

        // Fields are cleared after every reply, whether it was a success or an error.
        if (changePasswordView != null) changePasswordView.clearFields();

    }

    @Override
    public void onDestroy() {
        changePasswordView = null;
    }
}
