/*
 * Passes a password-reset request from the view to an injected interactor, registering itself as
 * the listener. The reply becomes either a message or a reset-failed notice on the view. Once the
 * view is detached, replies are dropped.
 */
package com.valririx.androida.presenter;

import com.valririx.androida.App;
import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.ErrorResponse;

import unnamed.ForgotPasswordInteractor;
import unnamed.ForgotPasswordResponse;
import unnamed.ForgotPasswordView;
import unnamed.Request;
import unnamed.Response2;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {

    private ForgotPasswordView view;

    public ForgotPasswordInteractor interactor;

    public ForgotPasswordPresenterImpl(ForgotPasswordView view){
        // Injection fills the public interactor field, and requestPasswordReset dereferences it,
        // so injection must run before any request.
        App.getInjector().inject(this);
        this.view = view;
    }

    @Override
    public void requestPasswordReset(String emailAddress, WebRequestService webRequestService) {
        // The interactor reports back through onResponse on this presenter.
        interactor.requestPasswordReset(emailAddress, webRequestService, this);
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        // A reply that arrives after detachView is ignored instead of touching a view that has
        // gone.
        if (view == null) {
            return;
        }
        if (response instanceof ForgotPasswordResponse) {

            ForgotPasswordResponse passwordResponse = (ForgotPasswordResponse) response;
            if (passwordResponse.isSuccess()) {
                view.showMessage(passwordResponse.getResponseMessage());
            } else {
                view.showResetFailed();
            }
        } else if (response instanceof ErrorResponse) {
            // Any response type other than these two is ignored.
            view.showMessage(response.getMessage());
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
