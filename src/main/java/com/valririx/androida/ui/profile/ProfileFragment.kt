/*
 * Shows the signed-in user's profile as the view half of a presenter contract and turns user input
 * into presenter calls. The injected presenter fills the fields through setInitialFieldValues and
 * showProfilePic, then drives validation alerts, the password prompt, progress and the OTP
 * hand-off. The presenter is injected in onCreate and attached in onViewCreated, so callbacks only
 * reach a fragment that already has its views. One flag, isEditing, decides whether the edit
 * button unlocks the fields or sends them for saving.
 */
package com.valririx.androida.ui.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.valririx.androida.AccountSettingsFragment
import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.extensions.disable
import com.valririx.androida.extensions.enable
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.show
import com.valririx.androida.ui.base.BaseContract
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.changepassword.ChangePasswordFragment
import com.valririx.androida.ui.customviews.CircularImageView
import com.valririx.androida.ui.customviews.GifMovieView
import com.valririx.androida.utils.ImageDownloader
import com.valririx.androida.utils.Navigator
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

import javax.inject.Inject

class ProfileFragment : BaseFragment(), ProfileContract.ProfileView {

	/**
	 * False while fields are read-only; setEditingState is the only place that changes it, keeping
	 * it in step with the field states and the button label.
	 */
	private var isEditing = false

	@Inject
	lateinit var profilePresenter: ProfileContract.ProfilePresenter

	@Inject
	lateinit var options: DisplayImageOptions

	/**
	 * Assigned in onCreateView; prepareViewControls reads it, so that method must not run before
	 * the layout is inflated.
	 */
	lateinit var mainView: View

	companion object {
		/**
		 * Argument key read in goToOtpVerificationActivity to decide whether this screen closes
		 * after launching OTP verification.
		 */
		const val EXTRA_FROM_AIRTIME = "from_airtime"
		/**
		 * Request code for the OTP screen; onActivityResult ignores results carrying any other
		 * code.
		 */
		private const val REQUEST_VERIFY_OTP = 833
		private const val SCREEN_NAME = "Profile"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		App.getDependencyComponent().inject(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		setHasOptionsMenu(true)
		// Inflated against the container without attaching, so the fragment manager adds it.
		mainView=inflater.inflate(R.layout.fragment_profile_new, container, false)
		initControls(mainView)
		return mainView
	}

	fun initControls(mainView: View) {
		mainView.findViewById<Button>(R.id.fragment_profile_bt_edit).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				editProfile()
			}
		})

		mainView.findViewById<TextView>(R.id.changepassword_tv).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				navigateToChangePassword()
			}
		})
	}

	fun navigateToChangePassword() {
		val changePasswordFragment = ChangePasswordFragment()
		val args = Bundle()
		// Each field is trimmed of leading and trailing characters up to and including space,
		// which covers control characters as well as blanks.
		args.putString("firstName", requireView().findViewById<EditText>(R.id.fragment_profile_et_first_name)?.text.toString().trim { it <= ' ' })
		args.putString("lastName", requireView().findViewById<EditText>(R.id.fragment_profile_et_last_name)?.text.toString().trim { it <= ' ' })
		args.putString("emailAddress", requireView().findViewById<EditText>(R.id.fragment_profile_et_email)?.text.toString().trim { it <= ' ' })
		args.putString("phoneNumber", requireView().findViewById<EditText>(R.id.fragment_profile_et_phone_no)?.text.toString().trim { it <= ' ' })
		changePasswordFragment.arguments = args
		// The current, possibly unsaved, field values travel to the change-password screen as
		// string arguments under these four keys.
		mActivity.pushFragments(changePasswordFragment, false)
	}

	fun editProfile() {
		// Two-step button: the first click only unlocks fields; a click while editing submits
		// first name, last name and phone. Email is never submitted from here.
		if (isEditing) {
			profilePresenter.handleEditProfileClick(
					requireView().findViewById<EditText>(R.id.fragment_profile_et_first_name)?.text.toString().trim { it <= ' ' },
					requireView().findViewById<EditText>(R.id.fragment_profile_et_last_name)?.text.toString().trim { it <= ' ' },
					requireView().findViewById<EditText>(R.id.fragment_profile_et_phone_no)?.text.toString().trim { it <= ' ' }
			)
		} else {
			setEditingState(true)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Attached before super.onViewCreated, so the presenter is bound by the time any
		// base-class setup runs.
		profilePresenter.attachView(this)
		super.onViewCreated(view, savedInstanceState)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Lets the presenter release its work after the fragment's own teardown.
		profilePresenter.onDestroy()
	}

	override fun prepareViewControls() {
		mainView.findViewById<GifMovieView>(R.id.gif_progress_smiley).setMovieResource(R.drawable.smiler_progress)
		setDataToViews()
		// Starts read-only, so the first edit-button press unlocks rather than saves.
		setEditingState(false)
		// Email stays disabled and grey for the screen's lifetime because setViewEnabled never
		// touches this field.
		requireView().findViewById<EditText>(R.id.fragment_profile_et_email)?.disable()
		requireView().findViewById<EditText>(R.id.fragment_profile_et_email)?.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_898989))
	}

	override fun setDataToViews() {
		profilePresenter.setupSavedProfileInfo()
	}

	override fun showInputPasswordPrompt() {
		val dialog = Dialog(mActivity)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		dialog.setContentView(R.layout.password_prompt)
		val descriptionTV = dialog.findViewById<TextView>(R.id.tv_description)
		val description = getString(R.string.profile_password_description)
		val email = requireView().findViewById<EditText>(R.id.fragment_profile_et_email)?.text.toString().trim { it <= ' ' }
		// The email is inserted into the localized description through its format placeholder; a
		// missing field view yields the text of a null value.
		val formattedDescription = String.format(description, email)
		descriptionTV.text = formattedDescription
		val passwordField = dialog.findViewById<EditText>(R.id.passwordField)
		dialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(PasswordPromptCancelListener(dialog))
		dialog.findViewById<TextView>(R.id.tv_ok).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				// The dialog closes before the presenter runs, and the password goes through
				// untrimmed, unlike the profile fields.
				dialog.dismiss()
				profilePresenter.handlePasswordPromptOkClick(passwordField.text.toString())
			}
		})
		dialog.show()
	}

	override fun setViewEnabled(enable: Boolean) {
		requireView().findViewById<EditText>(R.id.fragment_profile_et_first_name)?.isEnabled = enable
		requireView().findViewById<EditText>(R.id.fragment_profile_et_last_name)?.isEnabled = enable
		requireView().findViewById<EditText>(R.id.fragment_profile_et_phone_no)?.isEnabled = enable
		// Example: enable = false gives grey 898989 text on all three editable fields, matching
		// the disabled email.
		val color = if (enable) R.color.black else R.color.grey_898989
		requireView().findViewById<EditText>(R.id.fragment_profile_et_first_name)?.setTextColor(ContextCompat.getColor(mActivity, color))
		requireView().findViewById<EditText>(R.id.fragment_profile_et_last_name)?.setTextColor(ContextCompat.getColor(mActivity, color))
		requireView().findViewById<EditText>(R.id.fragment_profile_et_phone_no)?.setTextColor(ContextCompat.getColor(mActivity, color))
	}

	private fun isEditing(isEditable: Boolean) {
		// Button reads save while editing and edit otherwise.
		requireView().findViewById<Button>(R.id.fragment_profile_bt_edit)?.text = if (isEditable) getString(R.string.fragment_payout_save) else getString(R.string.edit)
	}

	override fun showProfilePic(imageUrl: String) {
		requireView().findViewById<LinearLayout>(R.id.container_profile_pic)?.show()

		// Load callbacks may arrive after the view is gone, so they use the nullable view property
		// instead of requireView, which would throw.
		ImageDownloader.loadImage(imageUrl, options, object : SimpleImageLoadingListener() {
			override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
				// The loader is hidden on failure, completion and cancellation, so it never stays
				// on screen once loading ends.
				this@ProfileFragment.view?.findViewById<View>(R.id.gifloader)?.hide()
			}

			override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
				this@ProfileFragment.view?.findViewById<View>(R.id.gifloader)?.hide()
				this@ProfileFragment.view?.findViewById<CircularImageView>(R.id.imgview_profile_picture)?.setImageBitmap(loadedImage)
			}

			override fun onLoadingCancelled(imageUri: String?, view: View?) {
				this@ProfileFragment.view?.findViewById<View>(R.id.gifloader)?.hide()
			}
		})
	}

	override fun hideProfilePic() {
		requireView().findViewById<LinearLayout>(R.id.container_profile_pic)?.hide()
	}

	override fun setInitialFieldValues(firstName: String, lastName: String, email: String, telephone: String, userName: String) {
		requireView().findViewById<EditText>(R.id.fragment_profile_et_first_name)?.setText(firstName)
		requireView().findViewById<EditText>(R.id.fragment_profile_et_last_name)?.setText(lastName)
		requireView().findViewById<EditText>(R.id.fragment_profile_et_email)?.setText(email)
		requireView().findViewById<EditText>(R.id.fragment_profile_et_phone_no)?.setText(telephone)
		requireView().findViewById<TextView>(R.id.user_name_tv)?.setText(userName)
	}

	override fun showFirstNameInvalidAlert() {
		showAlert(getString(R.string.validate_first_name))
		requireView().findViewById<EditText>(R.id.fragment_profile_et_first_name)?.requestFocus()
	}

	override fun showLastNameInvalidAlert() {
		showAlert(getString(R.string.validate_last_name))
		requireView().findViewById<EditText>(R.id.fragment_profile_et_last_name)?.requestFocus()
	}

	override fun showTelephoneInvalidAlert() {
		showAlert(getString(R.string.please_enter_valid_phone_number))
		requireView().findViewById<EditText>(R.id.fragment_profile_et_phone_no)?.requestFocus()
	}

	override fun showEmailInvalidAlert() {

	}

	override fun showPasswordInvalidAlert() {
		showAlert(getString(R.string.minimum_password_alert))
		// The alert appears and then the prompt opens again, so the user can retype the password
		// straight away.
		showInputPasswordPrompt()
	}

	override fun showPasswordNotEqualAlert() {
		showAlert(getString(R.string.password_not_equal))
		requireView().findViewById<EditText>(R.id.confirm_password).requestFocus()
	}

	override fun showGenderInvalidAlert() {
	}

	override fun showSendOtpErrorMessage(errorMessage: String) {
		showAlert(errorMessage)
	}

	override fun showOtpSentSuccessMessage() {
		// Leaving edit mode before the toast locks the fields while the phone number awaits
		// verification.
		setEditingState(false)
		showLongToast(mActivity.resources.getString(R.string.activity_mobile_verification_code_success))
	}

	override fun showProfileUpdateErrorMessage(errorMessage: String) {
		showAlert(errorMessage)
	}

	override fun showProfileUpdateSuccessMessage() {
		showAlert(mActivity.getString(R.string.profile_update_success_message))
	}

	override fun setEditingState(editingState: Boolean) {
		isEditing = editingState
		setViewEnabled(editingState)
		isEditing(editingState)
	}

	override fun goToOtpVerificationActivity(telephone: String, pinId: String, email: String) {
		val bundle = Bundle()
		bundle.putString("telephone", telephone)
		bundle.putString("email", email)
		bundle.putString("pin_id", pinId)
		// Telephone, email and pin_id go to the verification screen, whose result returns through
		// onActivityResult with request code 833.
		Navigator(activity).navigateToVerificationOtpActivity(bundle, REQUEST_VERIFY_OTP)
		val args = arguments
		// With no arguments, or with the airtime flag set, this screen closes and the account
		// settings fragment is popped too; otherwise the user comes back to this profile.
		if (args == null || args.getBoolean(ProfileFragment.EXTRA_FROM_AIRTIME, false)) {
			onBackPressed()
			mActivity.popCurrentFragment(AccountSettingsFragment::class.java.name)
		}
	}

	override fun onActivityResult(requestCode: Int, resultcode: Int, data: Intent?) {
		// Cancelled verifications and results for other requests are dropped; on success the
		// extras, which may be null, go to the presenter to finish the update.
		if (resultcode == Activity.RESULT_OK && requestCode == REQUEST_VERIFY_OTP) {
			profilePresenter.onAfterOtpVerification(data?.extras)
		}
	}

	override fun showProgressDialog() {
		requireView().findViewById<View>(R.id.fragment_profile_progress_layout)?.show()
		// Disabling the edit button while busy stops a second submit before the first finishes;
		// hideProgressDialog re-enables it.
		requireView().findViewById<Button>(R.id.fragment_profile_bt_edit)?.disable()
	}

	override fun hideProgressDialog() {
		requireView().findViewById<View>(R.id.fragment_profile_progress_layout)?.hide()
		requireView().findViewById<Button>(R.id.fragment_profile_bt_edit)?.enable()
	}

	override fun getScreenName(): String = Companion.SCREEN_NAME

	override fun showNothingUpdatedMessage() {
		showAlert(mActivity.getString(R.string.err_profile_no_update))
	}

}
