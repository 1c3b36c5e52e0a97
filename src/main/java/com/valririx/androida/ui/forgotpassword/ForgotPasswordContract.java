/*
 * Pairs the view and presenter of the forgot-password screen. The view shows progress and alerts,
 * and the presenter takes the email and also receives the network reply as an OnResponseListener.
 */
package com.valririx.androida.ui.forgotpassword;

import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.base.ProgressDialogView;
import com.valririx.comms.OnResponseListener;

interface ForgotPasswordContract {
    interface ForgotPasswordView  extends BaseContract.View,ProgressDialogView {
        void showEmailInvalidAlert();
        void showProfileUpdateErrorMessage(String message);
        void showProfileUpdateSuccessMessage();
    }

    interface ForgotPasswordPresenter extends OnResponseListener,BaseContract.Presenter<ForgotPasswordView> {
        void forgotPassword(String email);
    }
}
