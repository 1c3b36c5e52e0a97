/*
 * Shows an airtime recharge screen and hands its input to an injected presenter, which calls back
 * through the view methods to fill fields, switch the button, show banners and drive the network
 * list. Injection runs in onCreate before the presenter gets the sku argument and before the
 * adapter is built around it. The view is attached to the presenter in onCreateView, and the
 * widgets are wired in onViewCreated. A broadcast receiver, registered only between onStart and
 * onStop, turns error broadcasts into the error banner. Widgets are looked up from the root view
 * each time they are used.
 */
package com.valririx.androida.ui.airtimerecharge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.valririx.androida.AccountSettingsFragment
import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.setSoftInputVisible
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.landingscreen.LandingScreenActivity

import javax.inject.Inject

class AirtimeRechargeFragment : BaseFragment(), AirtimeContract.View {


    override fun getScreenName(): String = SCREEN_NAME

    override val landingActivity: LandingScreenActivity
        get() = mActivity

    private lateinit var adapter: NetworkAdapter

    @Inject
    internal lateinit var airtimePresenter: AirtimeContract.Presenter


    /**
     * Shows the received text as a visible error banner. The extra's key is the text of the
     * error_message string resource, so a sender must use that same resource text as the key.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showPromoBanner(intent.getCharSequenceExtra(getString(R.string.error_message)).toString(), true, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adjust pan keeps the window size and shifts the content so the focused field stays
        // visible above the keyboard.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Injection must run first, because airtimePresenter is lateinit and both the lines below
        // and the adapter use it.
        App.getDependencyComponent().inject(this)

        // Without arguments the presenter is never given an sku; newInstance always supplies one.
        arguments?.let {
            val sku = it.getString(EXTRA_SKU)
            airtimePresenter.initialize(sku)
        }

        // The adapter reads its row count and row contents from this same presenter, so the list
        // and the screen share one state.
        adapter = NetworkAdapter(airtimePresenter)
    }

    override fun onStart() {
        super.onStart()
        // Not exported, so only this app or the system can deliver the action, and only while the
        // fragment is started.
        mActivity.registerReceiver(broadcastReceiver, IntentFilter("COM.VALRIRIX.ANDROIDA.ACTION_ERROR_RECEIVED"), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        // Unregistering here pairs with the registration in onStart.
        mActivity.unregisterReceiver(broadcastReceiver)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_kpay_airtime, container, false)

        // The view is attached before onViewCreated runs prepareViews, which calls the presenter
        // and reads values back from it.
        airtimePresenter.attachView(this)
        setSoftInputVisible()
        return rootView
    }

    private fun prepareViews() {
        // The network choices scroll sideways in a single row.
        requireView().findViewById<RecyclerView>(R.id.sv_kpay_airtime_network)?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<Button>(R.id.airtime_button)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The raw texts of both fields and the validation message text go to the
                // presenter, which decides the outcome and calls back, for example with
                // alertPhoneText or alertAirtimeText.
                airtimePresenter.validateMobileNumber(
                        requireView().findViewById<EditText>(R.id.recharge_phone)?.text.toString(),
                        requireView().findViewById<EditText>(R.id.recharge_amount)?.text.toString(),
                        resources.getString(R.string.fragment_contact_us_submit_validate_phone))
            }
        })

        // The amount is prefilled before the watcher below is added, so the prefill does not
        // produce a bonus message.
        requireView().findViewById<EditText>(R.id.recharge_amount)?.setText(airtimePresenter.getLastAirtimeAmount())

        requireView().findViewById<EditText>(R.id.recharge_amount)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // On every edit the presenter maps the typed amount to a bonus message, which is
                // shown as a non-error banner. An empty message leaves the banner as it was.
                showPromoBanner(airtimePresenter.getBonusMessage(s.toString()), true, false)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        setNoteText(requireView().findViewById<TextView>(R.id.tv_airtime_note))

        requireView().findViewById<EditText>(R.id.recharge_phone)?.setText(airtimePresenter.getTelephone())
        // Called last, after both fields hold their initial values.
        airtimePresenter.verifyAllowFromGTM()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the account settings screen that the note
        // link opens.
        airtimePresenter.updateDefaultNumber()

    }

    override fun setPhoneNumber(phoneNumber: String) {
        (requireView().findViewById<EditText>(R.id.recharge_phone))?.setText(phoneNumber)
    }


    override fun getPhoneNumber(): String {
        return requireView().findViewById<EditText>(R.id.recharge_phone)?.text.toString()
    }


    /**
     * Colors characters 0 to 4 red, colors index 6 up to four characters before the end in the
     * hint color, and makes the last four an underlined link. For a 30-character message the link
     * covers indices 26 to 29, and index 5 keeps the default color.
     */
    private fun setNoteText(tvNote: TextView?) {
        val message = mActivity.getString(R.string.airtime_note)
        val spanText = SpannableString(message)
        spanText.setSpan(ForegroundColorSpan(mActivity.resources.getColor(R.color.valririx_red_text)), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanText.setSpan(ForegroundColorSpan(mActivity.resources.getColor(R.color.writereview_text_hint_color)), 6, message.length - 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // The last four characters open the account settings screen
        val clickablespan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val bundle = Bundle()
                // The opened fragment receives from_airtime set to true in its bundle.
                bundle.putBoolean("from_airtime", true)
                mActivity.openRequestFragment(AccountSettingsFragment(), bundle)

            }

            // Replaces the default link look, so the span is underlined and drawn in the link
            // color.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
                ds.color = mActivity.resources.getColor(R.color.valririx_link_text)
            }
        }

        spanText.setSpan(clickablespan, message.length - 4, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNote?.text = spanText
        // LinkMovementMethod is what lets taps on the clickable span reach its onClick.
        tvNote?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Always applies the gray background. The button is enabled only when the presenter has at
     * least one network.
     */
    override fun setButtonStatus() {
        requireView().findViewById<Button>(R.id.airtime_button)?.setBackgroundResource(R.drawable.gray_kpay_button)
        requireView().findViewById<Button>(R.id.airtime_button)?.isEnabled = !airtimePresenter.isNetworkListEmpty()

    }

    override fun showPromoBanner(message: String, isVisible: Boolean, isError: Boolean) {
        // Empty text changes nothing, so the banner keeps its last text, color and visibility.
        if (!TextUtils.isEmpty(message)) {
            requireView().findViewById<TextView>(R.id.tv_kpay_airtime_promo_banner)?.text = message
            // Errors get the wine red background and promotions get the banner background color.
            requireView().findViewById<TextView>(R.id.tv_kpay_airtime_promo_banner)?.setBackgroundColor(mActivity.resources.getColor(if (isError) R.color.valririx_wine_red else R.color.kpay_promo_banner_bg))
            requireView().findViewById<TextView>(R.id.tv_kpay_airtime_promo_banner)?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setNetworkTitleView(text: String, isVisible: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_kpay_airtime_network)?.text = text
        requireView().findViewById<TextView>(R.id.tv_kpay_airtime_network)?.visibility = if (isVisible) View.VISIBLE else View.GONE

    }

    /**
     * Attaches the shared adapter first, then lets the presenter set up the list data.
     */
    override fun setAdapterAndRefreshViews() {
        requireView().findViewById<RecyclerView>(R.id.sv_kpay_airtime_network)?.setAdapter(adapter)
        airtimePresenter.setupAdapter()
    }

    /**
     * Only the background changes here; the enabled state is set in setButtonStatus.
     */
    override fun toggleButton(status: Boolean) {
        requireView().findViewById<Button>(R.id.airtime_button)?.setBackgroundResource(if (status) R.drawable.bg_btn_primary else R.drawable.gray_kpay_button)

    }

    override fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }


    override fun toggleRechargePhoneNumber(status: Boolean) {
        requireView().findViewById<EditText>(R.id.recharge_phone)?.isEnabled = status
    }

    /**
     * The list is hidden in every case. The response is shown as an error banner only when it is
     * not empty.
     */
    override fun hideNetworkView(response: String) {
        requireView().findViewById<RecyclerView>(R.id.sv_kpay_airtime_network)?.hide()
        if (!TextUtils.isEmpty(response))
            showPromoBanner(response, true, true)

    }

    override fun alertPhoneText() {
        requireView().findViewById<EditText>(R.id.recharge_phone)?.requestFocus()
    }

    override fun alertAirtimeText() {
        requireView().findViewById<EditText>(R.id.recharge_amount)?.requestFocus()
    }

    companion object {
        const val EXTRA_SKU = "sku"
        private const val SCREEN_NAME = "Airtime_PriraLor"

        /**
         * The sku stored here is the value that onCreate reads back under EXTRA_SKU.
         */
        fun newInstance(sku: String): AirtimeRechargeFragment {
            val fragment = AirtimeRechargeFragment()
            val args = Bundle()
            args.putString(EXTRA_SKU, sku)
            fragment.arguments = args
            return fragment
        }
    }
}
