/*
 * Drives the screen for paying a TV subscription, acting as the view half of a presenter pair.
 * Clicks on tabs, the action button, bouquet rows and list dialogs are forwarded to the presenter,
 * which calls back into the view methods here to switch steps, fill fields and show the
 * confirmation text. Shared state sits on views and fields: the chosen product is the bouquet
 * container's tag, the chosen duration is the duration view's tag, and one dialog reference serves
 * both pick lists. onCreate injects and attaches the presenter, onCreateView keeps the inflater
 * and containers, and onViewCreated wires the action button. Between onStart and onStop a local
 * broadcast receiver feeds error text into the banner.
 */
package com.valririx.androida.ui.tv

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ScrollView
import android.widget.TextView


import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.data.remote.response.data.PostGetSmartCardDetailsData
import com.valririx.androida.extensions.setSoftInputVisible
import com.valririx.androida.ui.base.BaseFragment
import com.valririx.androida.ui.landingscreen.LandingScreenActivity
import com.valririx.androida.ui.login.LoginCompleteListener
import com.valririx.androida.ui.tv.TVPresenter.Step
import com.valririx.androida.ui.tv.TVPresenter.TV
import com.valririx.androida.utils.CompatibilityUtil
import com.valririx.androida.utils.UserPreferences

import java.util.Collections

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_kpay_tv.*

class TVFragment : BaseFragment(), LoginCompleteListener, TVContract.View {
    // Returns the tag that the list dialog stores on the duration view when an item is picked, or
    // an empty string when the view or its tag is null.
    override val tvDurationTag: String
        get() = tv_duration?.tag?.toString() ?: ""

    // Reads the product stored as the bouquet container's tag, set by setBouquetTag or by a
    // bouquet dialog pick, and returns its display name as text.
    override val bouquetDisplayName: String
        get() = tvBouquetList?.tag.let {
            (it as PostGetSmartCardDetailsData.Product).bouquetDisplayName.toString()
        }

    override fun getLandingScreenActivity(): LandingScreenActivity {
        return mActivity
    }

    override fun getScreenName(): String = "Multichoice"

    // Rebuilt by initCardNumberField for the currently selected TV type, and read by the card
    // field's item-click handler to resolve the tapped entry.
    override var adapter: SearchArrayAdapter? = null

    override var tvAccountName: String
        get() {
            return tvInputAccountName.text.toString()
        }
        set(value) {
            tvInputAccountName.text = value
        }

    override var tvDuration: String?
        get() {
            return tv_duration.text.toString()
        }
        set(value) {
            tv_duration.text = value
        }

    // Kept from onCreateView so that showBouquets (divider rows) and replaceView can inflate
    // layouts later; it is null before the view is created.
    private var inflater: LayoutInflater? = null
    // Set in onCreateView; setupInputContainerViews and setUpConfirmScreen return early while it
    // is null.
    override var contentContainer: View? = null

    override fun getTvCardNumber(): String {
        return tvCardNumber.text.toString()
    }

    @Inject
    internal lateinit var tvPresenter: TVContract.Presenter

    @Inject
    internal lateinit var userPreference: UserPreferences

    // Used only by showErrorBanner to scroll the banner into view.
    private var scrollViewContainer: ScrollView? = null
    // Holds the most recent dialog from showListDialog, for durations and bouquets alike; it
    // blocks a second dialog while one is showing and is dismissed by clearInputInfo.
    private var tvDurationListDialog: AlertDialog? = null
    // Replaced with the presenter's list in setupInputContainerViews; updateBouquetList reorders
    // this same list in place.
    private var bouquetList: List<PostGetSmartCardDetailsData.Product>? = ArrayList()

    override fun setTvText(text: String) {
        tvConfirmInfo.text = text
    }

    override fun setBouquetTag(tag: Any) {
        tvBouquetList.tag = tag
    }

    // Runs from onViewCreated, so the synthetic view references already resolve.
    private fun prepareViews() {
        actionButton.setOnClickListener {
            tvPresenter.actionButtonClicked()
        }
        tvPresenter.prepareViewByStep()
    }

    // Any request code leads to order creation here, unlike onActivityResult.
    override fun onLoginSuccess(requestCode: Int) =
        tvPresenter.createOrder()

    // Base handling runs first, then the presenter is told; true reports the press as consumed in
    // every case.
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        tvPresenter.backButtonPressed()
        return true
    }

    // Only an OK result that also carries request code 9099 creates an order; every other result
    // is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9099)
                tvPresenter.createOrder()

        }
    }

    // The confirm step leaves the title unchanged; other steps insert the TV type's name into the
    // formatted subscription header.
    override fun setInputInfoHeader(step: Step, tv: TV) {
        if (step === Step.CONFIRM_INFO) {
        } else {
            val header = mActivity!!.getString(R.string.pay_for_subscription)

            // This local shadows the parameter, which is only read in the comparison on the right.
            val tv = if (tv === TV.DSTV)
                mActivity!!.getString(R.string.dstv)
            else
                mActivity!!.getString(R.string.gotv)
            val headerText = String.format(header, tv)
            tvInputInfoTitle.text = headerText

        }
    }

    private fun setBouquetHeader(step: Step, tv: TV) {
        if (step === Step.CONFIRM_INFO) {
        } else {
            val header = mActivity!!.getString(R.string.select_bouquet)

            val tvStr = if (tv === TV.DSTV)
                mActivity!!.getString(R.string.dstv)
            else
                mActivity!!.getString(R.string.gotv)
            val headerText = String.format(header, tvStr)
            tvBouquetTitle!!.text = headerText
        }
    }


    // Resets previous input first (card number, account name, bouquet rows, duration, any open
    // dialog), then sets titles and headers, pulls the bouquet list from the presenter before
    // asking it to initialise bouquets, wires the duration and tab clicks, lets the presenter
    // restore details from history, and builds the card field last.
    override fun setupInputContainerViews(step: Step, tv: TV) {
        // Returns until onCreateView has set the container.
        contentContainer ?: return
        clearInputInfo()
        //Set titles according to tv type
        tvCardNumberTitle.text = if (tv === TV.DSTV)
            mActivity!!.getString(R.string.smart_card_number)
        else
            mActivity!!.getString(R.string.iuc_number)

        setInputInfoHeader(step, tv)

        setBouquetHeader(step, tv)

        bouquetList = tvPresenter.bouquetList

        tvPresenter.initializeBouquets()

        if (tvInputAccountName != null) {
            tvInputAccountName.setCompoundDrawablesWithIntrinsicBounds(
                    CompatibilityUtil.getDrawable(mActivity!!.resources, R.drawable.user), null, null, null
            )
        }
        if (tvInputAccountName != null) {
            tvInputAccountName?.compoundDrawablePadding = 20
        }
        if (tv_duration != null) {
            tv_duration.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    CompatibilityUtil.getDrawable(mActivity!!.resources, R.drawable.arrows), null
            )
        }
        // The local copy gives the click lambda a non-null view; the dialog opens with isBouquet
        // false, so the duration list items are cast to String.
        val rxDurationTextView = tv_duration
        if (rxDurationTextView != null)
            rxDurationTextView.setOnClickListener {
                showListDialog(rxDurationTextView, mActivity!!.getString(R.string.duration), tvPresenter.durationList, false)
            }

        // Exactly one tab ends up selected; initCardNumberField later reads dstvTab.isSelected to
        // choose the adapter's TV type.
        dstvTab.isSelected = tv === TV.DSTV
        gotvTab.isSelected = tv === TV.GOTV

        dstvTab.setOnClickListener { tvPresenter.dstvSelected() }

        gotvTab.setOnClickListener { tvPresenter.gotvSelected() }

        //Set button text
        actionButton.text = mActivity!!.getString(R.string.next)
        tvPresenter.setupDetailsFromHistory()
        // Must come after the tab selection above, since it derives the TV type from the tab
        // state.
        initCardNumberField()
    }

    override fun setTvCardNumber(cardNumber: String) {
        tvCardNumber.setText(cardNumber)
    }

    // showBouquets(null) empties the bouquet container; the dialog reference is dropped so that
    // showListDialog can open a new one.
    private fun clearInputInfo() {
        tvCardNumber.setText("")
        tvInputAccountName?.text = ""
        showBouquets(null)
        tvPresenter.showDuration(null)
        if (tvDurationListDialog != null && tvDurationListDialog?.isShowing!!) {
            tvDurationListDialog?.dismiss()
            tvDurationListDialog = null
        }
    }

    // Does nothing when no view in the activity has focus.
    override fun hideKeyboard() {
        if (mActivity?.currentFocus != null) {
            val inputMethodManager = mActivity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(mActivity?.currentFocus?.windowToken!!, 0)
        }
    }

    // Builds a fresh suggestion adapter for the selected TV type; picking a suggestion hides the
    // keyboard, copies the item's cardNumber into the field and moves the cursor to its end (a
    // 10-character number puts the cursor at 10).
    private fun initCardNumberField() {
        tvCardNumber.threshold = 0
        val tv = if (dstvTab.isSelected) TV.DSTV else TV.GOTV
        adapter = SearchArrayAdapter(mActivity!!, tv, tvPresenter)
        tvCardNumber.setAdapter(adapter)
        tvCardNumber.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            hideKeyboard()
            val item = adapter?.getItem(position)
            item?.let {
                tvCardNumber?.setText(item.cardNumber)
            }
            tvCardNumber.setSelection(tvCardNumber.text.toString().length)
        }
    }

    // CHOOSE_PLAN shows the input layout with the info container and locks the card field;
    // INPUT_NUMBER shows the input layout without the info container and unlocks the field; any
    // other step hides the input layout and shows the confirm layout, leaving the info container,
    // divider and field as they were.
    override fun toggleViewsByStep(step: Step) {
        when (step) {
            Step.CHOOSE_PLAN -> {
                if (inputLayout.visibility != View.VISIBLE) {
                    inputLayout.visibility = View.VISIBLE
                }

                //Hide confirmLayout
                if (confirmLayout.visibility != View.GONE) {
                    confirmLayout.visibility = View.GONE
                }

                //Show inputInfoContainer
                if (tvInputInfoContainer.visibility != View.VISIBLE) {
                    tvInputInfoContainer.visibility = View.VISIBLE
                }

                //Hide divider
                tvCardNumberDivider.visibility = View.GONE
                //Disable Number editText
                tvCardNumber.isEnabled = false
            }
            Step.INPUT_NUMBER -> {
                if (inputLayout.visibility != View.VISIBLE) {
                    inputLayout.visibility = View.VISIBLE
                }

                //Hide confirmLayout
                if (confirmLayout.visibility != View.GONE) {
                    confirmLayout.visibility = View.GONE
                }

                //Hide inputInfoContainer
                if (tvInputInfoContainer.visibility != View.GONE) {
                    tvInputInfoContainer.visibility = View.GONE
                }

                //Show divider
                tvCardNumberDivider.visibility = View.VISIBLE
                //Enable Number editText
                tvCardNumber.isEnabled = true
            }
            else -> {
                if (inputLayout.visibility != View.GONE) {
                    inputLayout.visibility = View.GONE
                }
                if (confirmLayout.visibility != View.VISIBLE) {
                    confirmLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    // Returns an empty list when the product's display name is empty or the stored list is empty;
    // otherwise it returns the stored list, reordered in place when the product is in it.
    fun updateBouquetList(product: PostGetSmartCardDetailsData.Product): List<PostGetSmartCardDetailsData.Product> {
        val selectedBouquetName = product.bouquetDisplayName
        if (TextUtils.isEmpty(selectedBouquetName)) return ArrayList()
        val bouquetList = bouquetList
        if (bouquetList != null) {
            if (bouquetList.isEmpty()) return ArrayList()
            if (bouquetList.contains(product)) {
                // Ends as bouquetList.indexOf of the last entry whose display name matches
                // ignoring case, or stays -1 if none matched.
                var productIndex = -1
                //get products with the selected bouquet name
                val productList = ArrayList<PostGetSmartCardDetailsData.Product>()
                for (p in bouquetList) {
                    if (p.bouquetDisplayName.equals(selectedBouquetName, ignoreCase = true)) {
                        productList.add(p)
                    }
                }
                //get last product index
                for (p in productList) {
                    productIndex = bouquetList.indexOf(p)
                }
                val bouquetIndex = BOUQUET_MAX
                // Pulls a match that sits past the visible rows to position 1. With eight bouquets
                // and a match at index 6, entries 6 and 1 swap; a match at index 3 is already
                // visible and stays put.
                if (productIndex > bouquetIndex) {
                    Collections.swap(bouquetList, productIndex, 1)
                }
            }
        }
        return bouquetList as List<PostGetSmartCardDetailsData.Product>
    }

    // Builds one bouquet row: 10dp padding on each side, 15sp text and at most two lines.
    private fun createTextView(context: Context): TextView? {
        val tv = TextView(context)
        tv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        val dp10 = getPaddingFromResource(10)
        tv.setPadding(dp10, dp10, dp10, dp10)
        tv.textSize = 15f
        tv.setTextColor(mActivity!!.resources.getColor(R.color.valririx_lightblack_text))
        tv.maxLines = 2
        return tv
    }

    // Rebuilds the bouquet container on every call; a null or empty list leaves it empty. The
    // selected product is read from the container's tag and passed to the presenter, whose
    // returned key decides which row gets a check mark.
    override fun showBouquets(bouquets: List<PostGetSmartCardDetailsData.Product>?) {
        tvBouquetList.removeAllViews()
        if (bouquets != null && !bouquets.isEmpty())

            bouquets
                    .let {
                        var productKey: String? = (tvBouquetList?.tag as? PostGetSmartCardDetailsData.Product)?.key
                                ?: ""
                        tvPresenter.updateSelectedProduct(tvBouquetList?.tag as? PostGetSmartCardDetailsData.Product)
                        productKey = tvPresenter.updateCurrentBouquet(productKey ?: "")

                        var otherBouquets: ArrayList<PostGetSmartCardDetailsData.Product> = ArrayList()
                        // With more than BOUQUET_MAX (4) bouquets, indices 0 to 4 (five rows) are
                        // drawn and the rest go behind an "other bouquets" row; for 7 bouquets,
                        // indices 5 and 6 move to the dialog.
                        val withOtherBouquets = it.size > BOUQUET_MAX

                        for (i in it.indices) {
                            val bouquet = it[i]
                            val tv = createTextView(requireActivity())!!
                            tv.text = bouquet.bouquetDisplayName
                            // Keys are compared ignoring case, and an empty key marks no row.
                            if (!TextUtils.isEmpty(productKey) && bouquet.key.equals(productKey, ignoreCase = true)) {
                                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, CompatibilityUtil.getDrawable(mActivity!!.resources, R.drawable.ic_check), null)
                                tv.compoundDrawablePadding = 20
                            }

                            // show the other bouquets option only when the size of the array is greater than BOUQUET_MAX constant;
                            // otherwise, show all bouquets
                            if (!withOtherBouquets || i <= BOUQUET_MAX) {
                                tvBouquetList?.addView(tv)
                                tvBouquetList?.addView(inflater?.inflate(R.layout.dark_grey_divider, tvBouquetList, false))

                                // Tapping a row stores it as the selection and redraws the same
                                // list, which moves the check mark.
                                tv.setOnClickListener {
                                    setBouquetTag(bouquet)
                                    showBouquets(bouquets)
                                }

                            } else {
                                otherBouquets.add(bouquet)
                            }
                        }

                        // generate array of other bouquets: bouquets displayed after the (BOUQUET_MAX + 1)th item
                        if (withOtherBouquets && otherBouquets.size > 0) {
                            // Rebuilt from the original list by index, holding the same bouquets
                            // the loop collected, those after index BOUQUET_MAX.
                            otherBouquets = ArrayList()
                            for (i in bouquets.indices) {
                                if (i > BOUQUET_MAX) {
                                    otherBouquets.add(bouquets[i])
                                }
                            }
                        }

                        if (withOtherBouquets && otherBouquets.size > 0) {
                            //Add other bouquets option
                            val tv = createTextView(requireActivity())
                            tv?.text = mActivity!!.getString(R.string.text_tv_other_bouquets)
                            tv?.setCompoundDrawablesWithIntrinsicBounds(null, null, CompatibilityUtil.getDrawable(mActivity!!.resources, R.drawable.arrows), null)
                            tv?.setOnClickListener {
                                // isBouquet is true, so a pick becomes the container's tag and
                                // triggers updateBouquetList.
                                showListDialog(tvBouquetList, mActivity!!.getString(R.string.text_tv_other_bouquets), otherBouquets, true)
                            }

                            tvBouquetList?.addView(tv)
                        }

                    }
    }

    // Converts dp to pixels with rounding: 10dp at density 2.0 gives 10 * 2.0 + 0.5 = 20.5,
    // truncated to 20.
    private fun getPaddingFromResource(resourcePadding: Int): Int {
        val r = resources
        return (resourcePadding * r.displayMetrics.density + 0.5f).toInt()
    }

    // Asks the presenter for the confirmation data, then relabels the action button for payment.
    override fun setUpConfirmScreen() {
        contentContainer ?: return

        tvPresenter.setConfirmInfo()

        //Set button text
        actionButton.text = mActivity!!.getString(R.string.pay)
    }

    // Builds four labelled lines; each bold span runs from 0 to label length + 1, so a 4-character
    // label bolds 5 characters, the label and its colon. The name is shown in upper case and the
    // last line has no trailing blank line.
    override fun setConfirmInfo(cardNumber: String, name: String, bouquet: String, duration: String, tvName: String) {
        var ss1 = SpannableString(tvName + ": " + cardNumber + "\n\n")
        ss1.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, tvName.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val nameStr = mActivity!!.getString(R.string.name)
        var ss2 = SpannableString(nameStr + ": " + name.uppercase() + "\n\n")
        ss2.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, nameStr.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val bouquetStr = mActivity!!.getString(R.string.bouquet)
        val ss3 = SpannableString(bouquetStr + ": " + bouquet + "\n\n")
        ss3.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, bouquetStr.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val durationStr = mActivity!!.getString(R.string.duration)
        val ss4 = SpannableString(durationStr + ": " + duration)
        ss4.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, durationStr.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        tvConfirmInfo.text = TextUtils.concat(ss1, ss2, ss3, ss4)
    }

    // Swaps the given view for a newly inflated layout at the same child index in the same parent;
    // a null view returns null without changes.
    override fun replaceView(replacedView: View?, layoutId: Int): View? {
        if (replacedView == null) return null
        val parent = replacedView.parent as ViewGroup
        val replace = inflater?.inflate(layoutId, parent, false)
        val index = parent.indexOfChild(replacedView)
        parent.removeView(replacedView)
        parent.addView(replace, index)
        return replace
    }

    override fun showInfoPage() {
        tvInputInfoContainer.visibility = View.VISIBLE
    }

    // An empty message is ignored; otherwise the banner is shown and the scroll view moves to the
    // banner's top.
    override fun showErrorBanner(message: String) {
        if (!TextUtils.isEmpty(message)) {
            tvBanner?.text = message
            tvBanner?.visibility = View.VISIBLE
            scrollViewContainer?.scrollTo(0, tvBanner?.top ?: 0)
        }
    }

    override fun hideErrorBanner() {
        tvBanner?.visibility = View.GONE
    }

    // One dialog serves both lists: String items for durations and products for bouquets, as
    // chosen by isBouquet. It returns without showing anything when the list is null or empty or a
    // previous dialog is still showing.
    fun showListDialog(container: View?, title: String, listItems: ArrayList<*>?, isBouquet: Boolean) {
        if (listItems == null || listItems.isEmpty()) {
            return
        }
        //Prevent multiple dialog from showing
        if (tvDurationListDialog != null && tvDurationListDialog!!.isShowing) {
            return
        }

        //Create array containing list items
        val size = listItems.size
        val charSequenceList = arrayOfNulls<CharSequence>(size)
        for (i in 0 until size) {
            if (isBouquet) {
                charSequenceList[i] = (listItems[i] as PostGetSmartCardDetailsData.Product).bouquetDisplayName
            } else {
                charSequenceList[i] = listItems[i] as String
            }
        }

        //Call the list dialog
        val builder = AlertDialog.Builder(mActivity!!)
        builder.setTitle(title)
        builder.setCancelable(true)
        builder.setItems(
                charSequenceList

        ) { dialog, which ->
            dialog.dismiss()
            // The picked item becomes the container's tag, which is how tvDurationTag and
            // bouquetDisplayName read the selection.
            container?.tag = listItems[which]

            if (isBouquet) {
                tvPresenter.updateSelectedProduct(listItems[which] as PostGetSmartCardDetailsData.Product)
                // The presenter gets the new product first; the list is then reordered so the pick
                // lands among the visible rows and redrawn.
                showBouquets(updateBouquetList(listItems[which] as PostGetSmartCardDetailsData.Product))

            } else {
                // Durations are passed by index, and the presenter redisplays the list.
                tvPresenter.updateSelectedDuration(which)
                tvPresenter.showDuration(tvPresenter.durationList)
            }
        }
        tvDurationListDialog = builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the presenter is touched, because it is a lateinit property.
        App.getDependencyComponent().inject(this)
        mActivity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // The view is attached before the presenter's other calls, which may call back into this
        // fragment.
        tvPresenter.attachView(this)
        tvPresenter.verifyAllowFromGTM()
        tvPresenter.readFromPreferences(true)
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so errors are shown only while the screen is
        // started; RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
        mActivity!!.registerReceiver(
                broadcastReceiver,
                IntentFilter("COM.VALRIRIX.ANDROIDA.ACTION_ERROR_RECEIVED"),
                Context.RECEIVER_NOT_EXPORTED
        )
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads the "error_message" extra and passes its text to the banner.
            showErrorBanner(intent.getCharSequenceExtra("error_message").toString())
        }
    }


    override fun onStop() {
        mActivity!!.unregisterReceiver(broadcastReceiver)

        tvPresenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        tvPresenter.onDestroy()
    }

    // Keeps the inflater and the two containers that later methods check for null before use.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.inflater = inflater
        val view = inflater.inflate(R.layout.fragment_kpay_tv, container, false)
        contentContainer = view.findViewById(R.id.tv_content_container)
        scrollViewContainer = view.findViewById(R.id.scrollview_fragment_kpay_tv)
        setSoftInputVisible()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prepareViews()
    }

    companion object {
        private const val SCREEN_NAME = "Multichoice"
        private const val EXTRA_SKU = "sku"
        private const val BOUQUET_MAX = 4

        /**
         * Stores the sku argument under EXTRA_SKU in a new instance's arguments.
         */
        fun getInstance(sku: String) = TVFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_SKU, sku)
            }
        }
    }
}
