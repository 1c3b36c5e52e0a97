/*
 * Drives a profile screen. It fills the screen from stored preferences, takes the edited name and
 * telephone, validates them and asks the model to save them. It extends the OTP presenter, so a
 * telephone edit goes through a password prompt and an OTP send, and the later update also carries
 * the password. Edited values and the password are kept in fields between calls, so
 * handleEditProfileClick must run before the password and OTP callbacks. attachView must run first
 * because it binds the view and creates the model, and onDestroy drops the view so later model
 * callbacks do nothing.
 */
package com.valririx.androida.ui.profile

import android.os.Bundle

import com.valririx.androida.App
import com.valririx.androida.data.remote.request.data.VerificationInfo
import com.valririx.androida.data.remote.response.user.UserProfileResponse
import com.valririx.androida.ui.base.UserDataValidationPresenter
import com.valririx.androida.ui.otp.SendOTPContract
import com.valririx.androida.ui.otp.SendOTPPresenterImpl
import com.valririx.androida.utils.UserPreferences

import javax.inject.Inject

class ProfilePresenterImpl : SendOTPPresenterImpl(), ProfileContract.ProfilePresenter {

    @Inject lateinit var userDataValidationPresenter: UserDataValidationPresenter

    @Inject lateinit var preferences: UserPreferences

    private var profileModel: ProfileContract.ProfileModel? = null

    private var profileView: ProfileContract.ProfileView? = null

    private var firstName: String? = null
    private var lastName: String? = null
    private var telephone: String? = null
    private var password: String? = null

    /**
     * Injection runs at construction, so the lateinit validator and preferences are set before any
     * view attaches; reading either one before injection would throw.
     */
    init {
        App.getDependencyComponent().inject(this)
    }

    override fun attachView(sendOTPView: SendOTPContract.SendOTPView) {
        super.attachView(sendOTPView)
        // The OTP view passed in must also implement ProfileView, or this cast throws
        // ClassCastException.
        profileView = sendOTPView as ProfileContract.ProfileView

        // A new model is created on every attach, with this presenter as its callback target.
        profileModel = ProfileModel(this)
        profileView?.prepareViewControls()

        setProfilePic()
    }

    private fun setProfilePic() {
        val userImage = preferences.getUserImage()
        if(userImage != null){
            profileView?.let {
                it.showProfilePic(userImage)
                // Returning from inside let skips the hide call below; with no view attached, both
                // the show and hide calls are skipped by the safe calls.
                return
            }
        }
        profileView?.hideProfilePic()
    }

    override fun onDestroy() {
        profileView = null
        profileModel?.unbindInteractions()
    }

    override fun setupSavedProfileInfo() {
        profileView?.let {
            val firstName = preferences.firstName
            val lastName = preferences.lastName
            val email = preferences.email
            val telephone = preferences.getTelephone()
            val displayName = "${preferences.firstName} ${preferences.lastName}"
            it.setInitialFieldValues(firstName, lastName, email, telephone, displayName)
        }
    }

    private fun inputIsInvalid(): Boolean {
        if(userDataValidationPresenter.isFirstNameInvalid(firstName)){
            profileView?.let {
                it.showFirstNameInvalidAlert()
            }
            return true
        }

        if(userDataValidationPresenter.isLastNameInvalid(lastName)){
            profileView?.let {
                it.showLastNameInvalidAlert()
            }
            return true
        }

        if(userDataValidationPresenter.isTelephoneInvalid(telephone)){
            profileView?.let {
                it.showTelephoneInvalidAlert()
            }
            return true
        }

        return false
    }

    /**
     * Each check trims characters up to and including space from both ends before passing the
     * value to preferences; a null field passes null.
     */
    private fun phoneNumberChanged() = preferences.isThisSavedPhonenumber(telephone?.trim { it <= ' ' })

    private fun firstNameChanged() = preferences.isThisSavedFirstName(firstName?.trim { it <= ' ' })

    private fun lastNameChanged() = preferences.isThisSavedLastName(lastName?.trim { it <= ' ' })

    override fun handleEditProfileClick(firstName: String, lastName: String, telephone: String) {
        this.firstName = firstName
        this.lastName = lastName
        this.telephone = telephone

        // The infix and evaluates both name checks, with no short-circuit; when this branch is
        // taken, the flow ends before any validation runs.
        if(!phoneNumberChanged() && (!firstNameChanged() and !lastNameChanged())){ //nothing has changed
            profileView?.showNothingUpdatedMessage()
            return
        }

        // Validation stops at the first bad field and shows only that alert, in the order first
        // name, last name, telephone.
        if(inputIsInvalid()){
            return
        }

        // A telephone change is not saved here; saving waits until the password prompt and the OTP
        // step have passed.
        if(phoneNumberChanged()){ //ask for password and go through otp verification
            profileView?.showInputPasswordPrompt()
            return
        }

        profileView?.showProgressDialog()
        // This update sends no password, unlike the one made after OTP verification.
        profileModel?.updateProfile(preferences.userAccountAccessToken, firstName,
                lastName, telephone)
    }

    override fun handlePasswordPromptOkClick(password: String) {
        this.password = password
        if(userDataValidationPresenter.isPasswordInvalid(password)){
            profileView?.let {
                it.showPasswordInvalidAlert()
            }
            return
        }

        val view = profileView
        view?.showProgressDialog()

        this.password = if (userDataValidationPresenter.isPasswordInvalid(password)) {
            view?.showPasswordInvalidAlert()
            return
        } else {
            password
        }

        view?.showProgressDialog()
        if (allowOtpVerification()) {
            // The OTP request uses the telephone stored by the last edit click, so it depends on
            // that call having run first.
            sendOtp(VerificationInfo(telephone, preferences.getEmailForRequest()))
        }
    }

    override fun onAfterOtpVerification(extras: Bundle) {
        val view = profileView
        view?.showProgressDialog()
        // All four values come from fields set by the earlier edit click and password prompt; the
        // extras bundle is not read.
        profileModel?.updateProfile(preferences.userAccountAccessToken, firstName,
                lastName, telephone, password)
    }

    override fun onUpdateProfileResponse() {
        profileView?.hideProgressDialog()
    }

    override fun onUpdateProfileSuccess(userProfileResponse: UserProfileResponse) {
        profileView?.showProfileUpdateSuccessMessage()
        profileView?.setEditingState(false)
        // The fields are refilled from preferences, not from userProfileResponse.
        setupSavedProfileInfo()
    }

    override fun onUpdateProfileError(errorMessage: String) {
        profileView?.showProfileUpdateErrorMessage(errorMessage)
    }
}
