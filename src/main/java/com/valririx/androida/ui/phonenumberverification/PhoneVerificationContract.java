/*
 * Contract between the phone-number screen and its presenter, each side extending the send-OTP
 * contract. The presenter also receives network replies through OnResponseListener. The view adds
 * the validation errors and the two ways the screen can finish.
 */
package com.valririx.androida.ui.phonenumberverification;

import com.valririx.androida.ui.otp.SendOTPContract;
import com.valririx.comms.OnResponseListener;

public interface PhoneVerificationContract {

    public interface PhoneNumberVerificationPresenter extends OnResponseListener,
            SendOTPContract.SendOTPPresenter{
        void verifyNewPhonenumber(String telephone);
        /**
         * The implementation closes its database helper here, if it has one.
         */
        void stop();
    }

    public interface PhoneNumberVerificationView
            extends SendOTPContract.SendOTPView{
        void showPhoneNumberEmptyError();
        void showPhoneNumberInvalidError();


        void successFinishActivity();
        void failFinishActivity(String errorMessage);
    }
}
