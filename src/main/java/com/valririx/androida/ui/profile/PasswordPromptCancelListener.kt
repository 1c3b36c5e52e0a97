/*
 * Closes the password prompt dialog it was built with when its view is clicked.
 */
package com.valririx.androida.ui.profile

import android.app.Dialog
import android.view.View

internal class PasswordPromptCancelListener(private val passwordPromptDialog: Dialog) : View.OnClickListener {

	override fun onClick(view: View) {
		passwordPromptDialog.dismiss()
	}
}
