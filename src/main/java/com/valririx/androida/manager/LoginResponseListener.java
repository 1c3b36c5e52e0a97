/*
 * Handles the reply to a login request for a LoginManager: a success clears the manager's session
 * and, when the response asks for it, re-sends the manager's pending request through the same
 * service and listener, while an error response is shown to the user as an alert. Any other
 * response type is ignored.
 */
package com.valririx.androida.manager;

import com.valririx.androida.App;
import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.OnResponseListener;

import unnamed.AlertDialogHelper;
import unnamed.ErrorResponse2;
import unnamed.LoginManager;
import unnamed.LoginSuccessResponse;
import unnamed.Request;
import unnamed.Response2;

public class LoginResponseListener implements OnResponseListener {
	final LoginManager manager;
	final WebRequestService service;
	final OnResponseListener listener;

	public LoginResponseListener(LoginManager manager, WebRequestService service, OnResponseListener listener) {
		this.manager = manager;
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void onResponse(Response2 response, Request originalRequest) {
		if (response instanceof LoginSuccessResponse) {
			// The session is cleared on every success, before any retry begins.
			LoginManager.getSession(this.manager).clearSession();

			LoginSuccessResponse loginSuccessResponse = (LoginSuccessResponse) response;
			if (loginSuccessResponse.shouldRetry()) {
				LoginManager.retryLogin(this.manager, LoginManager.getPendingRequest(this.manager), this.service, this.listener);
			}
		} else if (response instanceof ErrorResponse2) {
			ErrorResponse2 errorResponse = (ErrorResponse2) response;

			// The alert is built on the application context rather than an activity.
			AlertDialogHelper.showAlert(App.getContext(), errorResponse.getMessage());
		}
	}
}
