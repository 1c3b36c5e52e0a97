/*
 * Presenter for the OTP-entry screen. It extends the send-OTP presenter so the screen can also
 * resend a code, and it adds checking of a four-box code. Clicks from the view are validated here,
 * and the joined code goes to a VerifyOtpModel, which reports back through the listener methods at
 * the bottom. attachView has to run before any click handler, because it casts the view and
 * creates the model. onDestroy clears the view and unbinds the model, so that VerifyOtpModel drops
 * replies that arrive after the screen is gone.
 */
package com.valririx.androida.ui.otp;

import com.valririx.androida.App;
import com.valririx.androida.data.remote.request.data.VerificationInfo;
import com.valririx.androida.data.remote.response.user.VerifyOTPResponse;
import com.valririx.androida.utils.Utility;

import org.apache.commons.lang3.StringUtils;

public class VerifyOTPViewPresenterImpl extends SendOTPPresenterImpl
        implements VerifyOTPContract.VerifyOTPPresenter {

    /**
     * Holds the same object that the superclass receives in attachView, narrowed to the verify
     * contract, and is null after onDestroy.
     */
    private VerifyOTPContract.VerifyOTPView verifyOTPView;
    private VerifyOTPContract.VerifyOTPModel verifyOtpModel;

    /**
     * Holds the last values entered, stored as fields so that the two private checks can read them
     * without taking parameters.
     */
    private String otpChar1;
    private String otpChar2;
    private String otpChar3;
    private String otpChar4;


    public VerifyOTPViewPresenterImpl() {
        App.getDependencyComponent().inject(this);
    }



    @Override
    public void attachView(SendOTPContract.SendOTPView sendOTPView) {
        super.attachView(sendOTPView);
        verifyOTPView = (VerifyOTPContract.VerifyOTPView) sendOTPView;
        // Builds a new model on every attach, with this presenter as its listener.
        verifyOtpModel = new VerifyOtpModel(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        verifyOTPView = null;
        // After unbinding, VerifyOtpModel.onResponse returns early, so no callback reaches this
        // presenter while verifyOTPView is null.
        verifyOtpModel.unbindInteractions();
    }

    @Override
    public void handleResendOTPClicked(String telephone, String email) {
        // Sends only when the inherited allowOtpVerification check passes, and otherwise the click
        // does nothing here.
        if (allowOtpVerification()){
            sendOtp(new VerificationInfo(telephone, email));
        }
    }

    @Override
    public void handleVerifyOTPClicked(String otpChar1, String otpChar2,
                                             String otpChar3, String otpChar4, String telephone, String email) {
        this.otpChar1 = otpChar1;
        this.otpChar2 = otpChar2;
        this.otpChar3 = otpChar3;
        this.otpChar4 = otpChar4;

        // The checks run in order: emptiness first, then integer form, so a blank box reports
        // incomplete rather than invalid, and the request is sent only when both pass.
        if (otpIncomplete()){
            verifyOTPView.showOtpIncompleteErrorMessage();
        }else if (otpNotInteger()){
            verifyOTPView.showOtpInvalidErrorMessage();
        }else{
            verifyOTPView.showProgressDialog();
            // Joins the four boxes without separators, so "1", "2", "3", "4" becomes "1234".
            String otp = otpChar1+ otpChar2 + otpChar3+otpChar4;
            verifyOtpModel.verifyOtp(otp, telephone,email);
        }
    }

    private boolean otpIncomplete(){
        // StringUtils.isEmpty is true for both null and "", so either one counts as a missing box.
        return StringUtils.isEmpty(otpChar1) || StringUtils.isEmpty(otpChar2) ||
                StringUtils.isEmpty(otpChar3) || StringUtils.isEmpty(otpChar4);
    }

    private boolean otpNotInteger(){
        return !Utility.isInteger(otpChar1) || !Utility.isInteger(otpChar2) ||
                !Utility.isInteger(otpChar3) || !Utility.isInteger(otpChar4);
    }

    @Override
    public void onVerifyOtpSuccess(VerifyOTPResponse verifyOTPResponse) {
        verifyOTPView.finishVerification();
    }

    @Override
    public void onVerifyOtpError(String errorMessage) {
        verifyOTPView.showVerifyOtpErrorMessage(errorMessage);
    }

    /**
     * The model calls this before the success or error callback, so the dialog is already hidden
     * when the result is shown.
     */
    @Override
    public void onVerifyOtpResponse() {
        verifyOTPView.hideProgressDialog();
    }

    @Override
    public void onVerifyOtpError() {
        verifyOTPView.showVerifyOtpErrorMessage();
    }



}
