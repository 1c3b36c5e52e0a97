/*
 * Declares how a view asks for a password reset for an email address and detaches itself, while
 * the server's reply arrives through the response listener.
 */
package com.valririx.androida.presenter;

import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.OnResponseListener;

public interface ForgotPasswordPresenter extends OnResponseListener {

    void requestPasswordReset(String emailAddress, WebRequestService webRequestService);

    void detachView();
}
