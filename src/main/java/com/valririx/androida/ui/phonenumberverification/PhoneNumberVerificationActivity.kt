/*
 * Lets a signed-in user confirm or change the phone number on their account. The screen is filled
 * from stored user preferences, and the typed number goes to the injected presenter, which drives
 * this view through callbacks for validation errors, progress and the OTP send result. A
 * successful send opens OTP verification for a result; an OK result hands its extras back to the
 * presenter, which ends the flow through successFinishActivity or failFinishActivity. The
 * presenter is attached in onCreate and released in onStop.
 */
package com.valririx.androida.ui.phonenumberverification

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.WindowManager

import butterknife.ButterKnife
import butterknife.Unbinder

import com.valririx.androida.Analytics.GtmUtils
import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.extensions.disable
import com.valririx.androida.extensions.enable
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.show
import com.valririx.androida.ui.base.BaseActivity
import com.valririx.androida.ui.login.LoginRequestManager
import com.valririx.androida.ui.otp.VerifyOTPActivity
import com.valririx.androida.utils.VerificationUiUtil

import kotlinx.android.synthetic.main.activity_phone_number_verification.*

import javax.inject.Inject

class PhoneNumberVerificationActivity : BaseActivity(), PhoneVerificationContract.PhoneNumberVerificationView {

    companion object {
        /**
         * Request code for the OTP verification screen, matched in onActivityResult to tell its
         * reply apart from others.
         */
        private const val REQUEST_VERIFY_OTP = 67
        private const val SCREEN_NAME = "Verify_Phone_Number"
    }

    override fun getScreenName(): String = SCREEN_NAME

    @Inject
    lateinit var phoneNumberVerificationPresenter: PhoneVerificationContract.PhoneNumberVerificationPresenter

    @Inject
    lateinit var loginRequestManager: LoginRequestManager

    private var unbinder: Unbinder? = null

    /**
     * Read from preferences on every access, so prepViews shows the values stored at that moment.
     */
    private val email: String
        get() = userPreferences.email

    private val phone: String
        get() = userPreferences.telephone

    private val name: String
        get() = userPreferences.firstName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_number_verification)
        // Must run before attachView, since the presenter is a lateinit field filled here.
        App.getDependencyComponent().inject(this)
        unbinder = ButterKnife.bind(this)
        prepareActionBar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        prepViews()

        phoneNumberVerificationPresenter.attachView(this)

        GtmUtils.onOpenScreenEvent(SCREEN_NAME)
    }

    private fun prepViews() {
        input_phone?.setText(this.phone)

        lbl_salutation?.text = VerificationUiUtil.buildScreenSalutation(this, this.name, this.email)
        lbl_message?.text = VerificationUiUtil.buildScreenMessage(this, this.name, this.email)

        lbl_email?.text = this.email
        // The leading space separates the email from the label's existing text; the span covers
        // the whole string, space included, so all of it takes the darker suffix style.
        val emailSpannable = SpannableString(" " + this.email)
        emailSpannable.setSpan(TextAppearanceSpan(this, R.style.suffix_darker), 0, emailSpannable.length, 0)
        lbl_number_tied_to.append(emailSpannable)

        // OR adds the underline flag while keeping the existing paint flags; clearing the
        // transformation method shows the label as written rather than transformed, for example
        // into all caps.
        btn_sign_in_diff_acct.paintFlags = btn_sign_in_diff_acct.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        btn_sign_in_diff_acct.transformationMethod = null

        input_phone.fontify(R.string.roboto_regular)
        lbl_send_verification_code.fontify(R.string.roboto_light, 2)
        lbl_number_tied_to.fontify(R.string.roboto_light, 2)
        btn_verify.fontify(R.string.roboto_regular)
        btn_sign_in_diff_acct.fontify(R.string.roboto_regular)
    }

    fun verifyNewPhoneNumber() {
        // The predicate trims every leading and trailing character at or below a space, so " 0803
        // \n" becomes "0803".
        val phone = input_phone?.text.toString().trim { it <= ' ' }
        phoneNumberVerificationPresenter.verifyNewPhonenumber(phone)
    }

    fun signInWithDifferentAccount() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.verification_logout_title)
        builder.setMessage(R.string.verification_logout_message)
        // Logout happens before navigating to login; the negative button only dismisses the
        // dialog.
        builder.setPositiveButton(R.string.logout) { _, _ ->
            loginRequestManager.logout()
            fragmentNavigator.navigateToLogin()
        }
        builder.setNegativeButton(R.string.verification_dont_logout) { _, _ -> }
        builder.create()
        builder.show()
    }

    override fun showPhoneNumberEmptyError() {
        showAlert(resources.getString(R.string.fragment_contact_us_submit_validate_phone))
        input_phone?.requestFocus()
    }

    override fun showPhoneNumberInvalidError() {
        showAlert(getString(R.string.please_enter_valid_phone_number))
        input_phone?.requestFocus()
    }

    override fun failFinishActivity(msg: String) {
        showLongToast(msg)
        setResultAndFinishActivity(RESULT_CANCELED)
    }

    override fun successFinishActivity() {
        showLongToast(getString(R.string.toast_information_updated))
        setResultAndFinishActivity(RESULT_OK)
    }

    /**
     * Returns the extras this activity was started with to its caller, broadcasts the result code
     * under the pending-navigation action with VerifyOTPActivity's class name as "from", then
     * finishes.
     */
    private fun setResultAndFinishActivity(result: Int) {
        val intent = Intent()
        intent.putExtras(this.intent.extras)
        setResult(result, intent)
        val broadcastIntent = Intent("com.valririx.androida.PENDING_NAVIGATION")
        broadcastIntent.putExtra("from", VerifyOTPActivity::class.java.name)
        broadcastIntent.putExtra("result", result)
        sendBroadcast(broadcastIntent)
        finish()
    }

    override fun showOtpSentSuccessMessage() {
        showLongToast(resources.getString(R.string.activity_mobile_verification_code_success))
    }

    override fun showSendOtpErrorMessage(errorMessage: String) {
        showAlert(getString(R.string.error_try_again) + " - \n " + errorMessage)
    }

    /**
     * pinId comes from the send-OTP response and travels with telephone and email in the extras,
     * under "pin_id".
     */
    override fun goToOtpVerificationActivity(telephone: String, pinId: String, email: String) {
        val extras = Bundle()
        extras.putString("telephone", telephone)
        extras.putString("email", email)
        extras.putString("pin_id", pinId)
        fragmentNavigator.navigateToVerificationOtpActivity(extras, REQUEST_VERIFY_OTP)
    }

    /**
     * Unbinds views and releases the presenter on every stop, not only when the activity is
     * destroyed.
     */
    override fun onStop() {
        super.onStop()
        unbinder?.unbind()
        phoneNumberVerificationPresenter.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultcode: Int, data: Intent?) {
        // Rebinds views because onStop unbound them when the OTP screen came to the front; only an
        // OK result for REQUEST_VERIFY_OTP is forwarded, with extras that may be null.
        ButterKnife.bind(this)
        if (resultcode == RESULT_OK && requestCode == REQUEST_VERIFY_OTP) {
            phoneNumberVerificationPresenter.onAfterOtpVerification(data?.extras)
        }
    }

    /**
     * Disabling the verify button while progress shows stops a second request from starting until
     * hideProgressDialog re-enables it.
     */
    override fun showProgressDialog() {
        activity_phoneverification_progress_layout?.show()
        btn_verify?.disable()
    }

    override fun hideProgressDialog() {
        activity_phoneverification_progress_layout?.hide()
        btn_verify?.enable()
    }
}
