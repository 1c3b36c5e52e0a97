/*
 * Sends a one-time password request and relays the outcome to an attached view. Subclasses call
 * sendOtp, which shows progress, remembers the telephone and email, and hands the request to
 * SendOTPModel with this presenter as listener. The model's callbacks hide progress, then show
 * either an error or a success message and open OTP verification. Once onDestroy clears the view,
 * late callbacks do nothing.
 */
package com.valririx.androida.ui.otp

import android.content.Context
import android.os.Bundle

import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.data.remote.request.data.VerificationInfo
import com.valririx.androida.data.remote.response.user.SendOTPResponse
import com.valririx.androida.utils.UserPreferences

import javax.inject.Inject

open class SendOTPPresenterImpl : SendOTPContract.SendOTPPresenter,
        SendOTPContract.SendOTPModel.SendOtpInteractionListener {

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var context: Context

    private var sendOTPView: SendOTPContract.SendOTPView? = null

    private var telephone: String? = null

    private var email: String? = null

    private val interactor: SendOTPModel

    init {
        App.getDependencyComponent().inject(this)
        this.interactor = SendOTPModel()
    }

    override fun attachView(sendOTPView: SendOTPContract.SendOTPView) {
        this.sendOTPView = sendOTPView
    }

    override fun onDestroy() {
        sendOTPView = null
        interactor.unbindInteractions()
    }

    // Verification is allowed unless the stored flag says otherwise
    protected fun allowOtpVerification(): Boolean {
        // Boolean.valueOf is true only for the text "true" in any letter case, so the default
        // "true" allows verification and any other stored value, such as "no", blocks it.
        return java.lang.Boolean.valueOf(userPreferences?.getString(context.getString(R.string.allow_otp_verification), "true"))
    }

    protected fun sendOtp(verificationInfo: VerificationInfo) {
        sendOTPView?.showProgressDialog()

        // Kept so onSendOtpSuccess can pass them on together with the pinId, which only the
        // response carries.
        telephone = verificationInfo.telephone

        email = verificationInfo.email

        interactor.sendOtp(verificationInfo, this)
    }

    override fun onSendOtpResponse() {
        sendOTPView?.hideProgressDialog()
    }

    override fun onSendOtpSuccess(sendOTPResponse: SendOTPResponse) {
        sendOTPView?.showOtpSentSuccessMessage()
        sendOTPView?.goToOtpVerificationActivity(telephone, sendOTPResponse.pinId, email)
    }

    override fun onSendOtpError(message: String) {
        sendOTPView?.showSendOtpErrorMessage(message)
    }

    override fun onAfterOtpVerification(extras: Bundle) {}
}
