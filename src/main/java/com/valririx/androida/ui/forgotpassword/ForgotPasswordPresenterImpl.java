/*
 * Checks the email, shows progress and asks ForgotPasswordManager to send the request, with itself
 * as the listener for the reply. attachView must come before forgotPassword, which uses the view
 * without a null check. onResponse instead returns early once onDestroy has cleared the view. An
 * ApiGatewayResponse reply hides progress, shows any gateway errors, and then shows either the
 * success alert or a generic failure alert.
 */
package com.valririx.androida.ui.forgotpassword;

import com.valririx.androida.App;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.apigateway.BasicOkResponse;
import com.valririx.androida.utils.Utility;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class ForgotPasswordPresenterImpl implements ForgotPasswordContract.ForgotPasswordPresenter {

    @Inject
    ForgotPasswordManager forgotPasswordManager;
    private ForgotPasswordContract.ForgotPasswordView forgotPasswordView;

    ForgotPasswordPresenterImpl(){
        // Injection runs inside the constructor, so forgotPasswordManager is set before any other
        // call.
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void attachView(ForgotPasswordContract.ForgotPasswordView view) {
        this.forgotPasswordView = view;
    }

    @Override
    public void onDestroy() {
        this.forgotPasswordView = null;
    }

    @Override
    public void forgotPassword(String email) {

        if (Utility.isEmailInvalid(email)){
            forgotPasswordView.showEmailInvalidAlert();
            return;
        }

        forgotPasswordView.showProgressDialog();

        forgotPasswordManager.forgotPassword(this,email);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        if (forgotPasswordView == null){
            return;
        }
        // For a reply that is not an ApiGatewayResponse, progress is hidden and nothing else
        // happens.
        forgotPasswordView.hideProgressDialog();
        if (response instanceof ApiGatewayResponse) {
            BasicOkResponse basicOkResponse = (BasicOkResponse) response;
            // The error check and the success check are separate, so a reply that has errors and
            // is not a success asks the view for two alerts.
            if (basicOkResponse.hasApiGatewayErrors()) {
                forgotPasswordView.showProfileUpdateErrorMessage(basicOkResponse.getErrorsAsText());
            }
            if (basicOkResponse.isSuccess()) {
                forgotPasswordView.showProfileUpdateSuccessMessage();
            } else {
                forgotPasswordView.showAlert("Oops Something went wrong here. Unable to send recovery details");
            }
        }
    }
}
