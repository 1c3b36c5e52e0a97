/*
 * Declares both sides of the change-password screen: the view shows validation alerts, result
 * messages and progress, and the presenter takes the three typed passwords and, as an
 * OnResponseListener, receives the network reply.
 */
package com.valririx.androida.ui.changepassword;

import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.base.ProgressDialogView;
import com.valririx.comms.OnResponseListener;

interface ChangePasswordContract {

    interface ChangePasswordView extends BaseContract.View, ProgressDialogView {

        void showOldPasswordInvalidAlert();
        void showNewPasswordInvalidAlert();
        void showRetypeNewPasswordInvalidAlert();
        void showProfileUpdateSuccessMessage();
        void showProfileUpdateErrorMessage(String message);
        void clearFields();

    }

    interface ChangePasswordPresenter extends BaseContract.Presenter<ChangePasswordView>, OnResponseListener {

        void changePassword(String oldPassword, String newPassword, String retypePassword);

    }
}
