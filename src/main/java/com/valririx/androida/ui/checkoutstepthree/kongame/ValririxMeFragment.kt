/*
 * Shows a form for recipient details and reads its five text fields into a
 * ValririxMeRecipientDetail when continue is tapped. It hands that detail to the injected
 * presenter for checking. On success the presenter calls back navigateToCheckoutStepThree, which
 * sends the detail as a parcelable extra to the target fragment's onActivityResult and pops this
 * fragment off the back stack. The presenter is attached in onViewCreated and released in
 * onDestroy.
 */
package com.valririx.androida.ui.checkoutstepthree.kongame

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.ui.base.BaseFragment

import javax.inject.Inject

class ValririxMeFragment : BaseFragment(), ValririxMeContract.View {

    @Inject
    lateinit var presenter: ValririxMeContract.Presenter

    var mainView: View? = null

    /**
     * Injection runs before super.onCreate so that presenter is set before any later lifecycle
     * callback uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        App.getDependencyComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_valririx_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        prepareViews()
    }

    private fun prepareViews() {
        // Each tap builds a fresh detail from the current field text, so edits made after a failed
        // check are picked up.
        view!!.findViewById<Button>(R.id.btn_continue).setOnClickListener {
            presenter.onContinueClick(getRecipientDetail())
        }
    }

    private fun getRecipientDetail(): ValririxMeRecipientDetail {
        return ValririxMeRecipientDetail().apply {
            firstName = view!!.findViewById<EditText>(R.id.firstname).text.toString()
            lastName = view!!.findViewById<EditText>(R.id.lastname).text.toString()
            email = view!!.findViewById<EditText>(R.id.emailField).text.toString()
            phoneNo = view!!.findViewById<EditText>(R.id.phone_number).text.toString()
            note = view!!.findViewById<EditText>(R.id.noteField).text.toString()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun navigateToCheckoutStepThree(recipientDetail: ValririxMeRecipientDetail) {
        val bundle = Bundle()
        bundle.putParcelable(RECIPIENT_DETAIL, recipientDetail)

        val intent = Intent()
        intent.putExtras(bundle)
        // Request code 200 and RESULT_OK go straight to the target fragment; if no target is set,
        // nothing receives the detail, but the back stack is still popped.
        targetFragment?.onActivityResult(200, Activity.RESULT_OK, intent)
        mActivity.supportFragmentManager.popBackStack()
    }

    companion object {
        const val RECIPIENT_DETAIL = "recipient_detail"
    }
}
