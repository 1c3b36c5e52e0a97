/*
 * Drives a three-step pay-TV payment flow (enter card number, choose bouquet and duration,
 * confirm) for the DSTV and GOTV providers, sitting between a TVContract.View and a
 * TVContract.Model. View actions move `step` through getNextStep, and prepareViewByStep redraws
 * the view for each new step. Entering a number sends a card lookup through the model, which calls
 * back onCardRequestSuccess; that stores the response in tvData, saves the number to preferences,
 * rebuilds the per-provider suggestion filters and advances to plan choice. Acting on the confirm
 * step creates an order, and its success starts the payment SDK. attachView must run first, and
 * readFromPreferences must run before getTVFilter because the filters are lateinit.
 */
package com.valririx.androida.ui.tv

import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.data.remote.response.data.PostGetSmartCardDetailsData
import com.valririx.androida.data.remote.response.digitalgoods.SmartCardDetailsResponse
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig
import com.valririx.androida.gtm.GtmComplexConfig
import com.valririx.androida.gtm.GtmDstvScreenConfig
import com.valririx.androida.priralor.KPayUtil
import com.valririx.androida.priralor.PriraLorSDKUtils
import com.valririx.androida.utils.AlertUtils
import com.valririx.androida.utils.UserPreferences
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

class TVPresenter @Inject
constructor(
    val gtmCheckUnverifiedUserConfig: GtmCheckUnverifiedUserConfig,
    val userPreferences: UserPreferences,
    val tvModel: TVContract.Model
) : TVContract.Presenter {

    //config variables
    private val config = GtmDstvScreenConfig(App.getContext())

    // Null before attachView and after onDestroy, so every view call goes through a safe call and
    // silently does nothing while detached.
    private var tvView: TVContract.View? = null
    private lateinit var gotvFilter : SearchFilter
    private lateinit var dstvFilter : SearchFilter
    // Provider whose numbers and labels are used; only gotvSelected, dstvSelected and
    // readFromPreferences(true) change it.
    private var selectedTV = TV.DSTV
    // Raw saved entries in the form "TV:number-name", as read from userPreferences.tvCardNumbers.
    private var savedNumbers = ArrayList<String>()
    // Current screen of the flow; DEFAULT is never stored here, since reaching it either creates
    // an order or leaves the screen.
    private var step = Step.INPUT_NUMBER

    //user input info
    private var cardNumber: String? = null
    private var name: String? = null
    private var bouquet: String? = null
    private var duration: String? = null
    private var selectedProduct: PostGetSmartCardDetailsData.Product? = null
    private var selectedDuration: String? = ""

    // Result of the latest card lookup; sendGetCardInfoRequest nulls it, so the lists and order
    // checks see no data until a new response arrives.
    private var tvData: PostGetSmartCardDetailsData? = null

    // Returns a fresh list filled with the products from tvData, or an empty list when there is no
    // data.
    override val bouquetList: ArrayList<PostGetSmartCardDetailsData.Product>
        get() {
            val newArrayList = ArrayList<PostGetSmartCardDetailsData.Product>()

            if (tvData == null || tvData!!.isEmpty || !newArrayList.isEmpty()) return newArrayList

            newArrayList.addAll(if (tvData!!.products == null) ArrayList() else tvData!!.products)
            return newArrayList
        }

    override val durationList: ArrayList<String>
        get() {
            val newArrayList = ArrayList<String>()

            if (tvData == null || tvData!!.isEmpty) return newArrayList

            newArrayList.addAll(if (tvData!!.durations == null) ArrayList() else tvData!!.durations)
            return newArrayList
        }

    override fun onCardRequestSuccess(response: SmartCardDetailsResponse) {
        tvData = response.data
        handleGetCardInfoResponse()
    }

    override fun onCardRequestFailure(message: String) {
        tvView?.showErrorBanner(message)
    }

    override fun onError(message: String) {
        tvView?.showErrorBanner(message)
    }

    override fun onCreateOrderSuccess(grandTotal: String, order_id: String) {
        PriraLorSDKUtils.startSDK(tvView?.getLandingScreenActivity(), grandTotal, order_id)
    }

    // Not applied on the confirm screen. Otherwise the duration is picked in priority order: the
    // view's existing duration tag, then tvData.currentInvoicePeriod when invoicePeriod is above
    // zero, then the first entry. Example: with an empty tag and invoicePeriod 0 or null,
    // durations[0] is shown and stored as selectedDuration.
    override fun showDuration(durations: List<String>?) {
        if (step == Step.CONFIRM_INFO) return
        if (durations != null && !durations.isEmpty()) {
            //check current plan
            var durationName: String? = tvView?.tvDurationTag
            if (StringUtils.isEmpty(durationName)) {
                if ((tvData?.invoicePeriod ?: -1) > 0) {
                    durationName = tvData?.currentInvoicePeriod
                }
            }
            if (StringUtils.isEmpty(durationName)) {
                tvView?.tvDuration = durations[0]
                selectedDuration = durations[0]
            } else {
                tvView?.tvDuration = durationName
                selectedDuration = durationName
            }
        }
    }

    override fun verifyAllowFromGTM() {
        if(!config.isAllowed){
            GtmComplexConfig.handleBlockedStatus(tvView?.getLandingScreenActivity(), config, null)
        }
    }

    // Does nothing if GOTV is already selected; otherwise clears inputs and restarts at number
    // entry so data from the other provider is not carried over.
    override fun gotvSelected() {
        if (selectedTV == TV.GOTV) return
        tvView?.hideErrorBanner()
        tvView?.hideKeyboard()
        clearSavedInputInfo()
        step = Step.INPUT_NUMBER
        selectedTV = TV.GOTV
        prepareViewByStep()
    }

    override fun updateSelectedProduct(product: PostGetSmartCardDetailsData.Product?) {
        selectedProduct = product
    }

    override fun updateSelectedDuration(position: Int) {
        // Reads from durationKeys, not from the displayed durations, so the value stored and sent
        // to createOrder is the key at that position.
        selectedDuration = tvData?.durationKeys?.get(position)
    }

    override fun backButtonPressed() {
        // Going back from INPUT_NUMBER yields DEFAULT, which leaves the flow by clearing the back
        // stack to home.
        val newStep = getNextStep(step, false)
        if (newStep == Step.DEFAULT) {
            tvView?.getLandingScreenActivity()?.clearBackStackToHome()
        } else {
            step = newStep
            prepareViewByStep()
        }
    }

    // Refills the view from the last captured inputs; if the card field is still empty, it falls
    // back to the most recent saved number for the selected provider.
    override fun setupDetailsFromHistory() {
        if (!StringUtils.isEmpty(cardNumber)) {
            tvView?.setTvCardNumber(cardNumber ?: "")
        }
        if (!StringUtils.isEmpty(name)) {
            tvView?.tvAccountName = name ?: ""
        }
        if (StringUtils.isEmpty(tvView?.getTvCardNumber())) {
            tvView?.setTvCardNumber(getLastNumberFromPreferences(selectedTV))
        }
    }

    override fun initializeBouquets() {
        tvView?.showBouquets(tvData?.products ?: ArrayList())
        showDuration(durationList)
    }

    // An empty selection is replaced by the account's current bouquet, which also becomes
    // selectedProduct; the key returned is that bouquet's key. A non-empty selection, or no
    // current bouquet, returns the input unchanged.
    override fun updateCurrentBouquet(selectedItem: String): String {
        if (StringUtils.isEmpty(selectedItem)) {
            if (tvData == null || tvData?.currentBouquet == null || tvData?.currentBouquet?.isEmpty!!) {
                return selectedItem
            }
            selectedProduct = tvData?.currentBouquet
            tvView?.setBouquetTag(tvData?.currentBouquet?:"")
            return tvData?.currentBouquet?.key ?: ""
        }
        return selectedItem
    }

    override fun dstvSelected() {
        if (selectedTV == TV.DSTV) return
        tvView?.hideErrorBanner()
        tvView?.hideKeyboard()
        clearSavedInputInfo()
        step = Step.INPUT_NUMBER
        selectedTV = TV.DSTV
        prepareViewByStep()
    }

    // The card label is the smart card string for DSTV and the IUC string for GOTV.
    override fun setConfirmInfo() {
        if (step != Step.CONFIRM_INFO) return

        tvView?.setConfirmInfo(cardNumber ?: "", name ?: "", bouquet ?: "", duration ?: "", tvView?.getLandingScreenActivity()?.getString(if (selectedTV == TV.DSTV) R.string.smartcard_number else R.string.iuc_number)?:"")
    }

    override fun onStop() {
        saveCurrentSelection(cardNumber ?: "", name ?: "", selectedTV)
    }

    private fun getLastNumberFromPreferences(tv: TV): String {
        // Scans from the end, so the last matching entry wins. Matching is a substring test on the
        // provider name, and entries that fail to parse are skipped.
        for (index in savedNumbers.indices.reversed()) {
            val number = savedNumbers[index]
            if (number.contains(tv.toString())) {
                val cardNumberSuggestion = parseCardNumberStringFromPreferences(number)
                if (cardNumberSuggestion != null) {
                    return cardNumberSuggestion.cardNumber
                }
            }
        }
        return ""
    }

    override fun getTVFilter(tv: TV): SearchFilter {
        return when(tv) {
            TV.DSTV -> dstvFilter
            TV.GOTV -> gotvFilter
        }
    }

    // Parses "TV:number-name" using the first ':' and the first '-'. Example: "GOTV:12-34-abc"
    // gives tv "GOTV", number "12" and name "34-abc". Returns null if ':' is at index 0 or last,
    // if '-' comes before ':' or is last, or if the prefix is not a provider name.
    override fun parseCardNumberStringFromPreferences(numberFromPreferences: String): CardNumberSuggestion? {

        if (StringUtils.isEmpty(numberFromPreferences)) return null

        var result: CardNumberSuggestion? = null

        val firstDivider = numberFromPreferences.indexOf(':')
        val secondDivider = numberFromPreferences.indexOf('-')

        if (firstDivider > 0 && firstDivider < numberFromPreferences.length - 1 && secondDivider > 0 && secondDivider > firstDivider && secondDivider < numberFromPreferences.length - 1) {
            val tvString = numberFromPreferences.substring(0, firstDivider)

            // Checking the name here means the CardNumberSuggestion constructor's TV.valueOf
            // receives an exact constant name.
            if (TV.containsName(tvString)) {
                val number = numberFromPreferences.substring(firstDivider + 1, secondDivider)
                val name = numberFromPreferences.substring(secondDivider + 1)
                result = CardNumberSuggestion(tvString, number, name)
            }
        }
        return result
    }

    override fun handleGetCardInfoResponse() {
        if (tvData == null) return
        name = tvData!!.customerName
        // The number is saved with the customer name from the response before the filters are
        // rebuilt, so it shows up as a suggestion straight away.
        userPreferences.setLastCardNumber(cardNumber, name, selectedTV)
        readFromPreferences(false)
        tvView?.adapter?.setFilter(getTVFilter(selectedTV))
        // The step advances only here, after a successful lookup, not when the action button is
        // pressed on number entry.
        step = getNextStep(step, true)
        prepareViewByStep()
    }

    override fun prepareViewByStep() {
        tvView?.toggleViewsByStep(step)
        when (step) {
            Step.CONFIRM_INFO -> tvView?.setUpConfirmScreen()
            else -> tvView?.setupInputContainerViews(step, selectedTV)
        }
    }

    // Validation runs first. On the confirm step, where the next step is DEFAULT, it creates an
    // order. On number entry it sends the lookup and waits for the callback. On plan choice it
    // captures the inputs and moves forward directly.
    override fun actionButtonClicked() {
        tvView?.hideKeyboard()
        val errorMessage = verifyInfoForAction(step)
        if (StringUtils.isEmpty(errorMessage)) {
            tvView?.hideErrorBanner()
            if (getNextStep(step, true) == Step.DEFAULT) {
                createOrder()
                return
            }
            if (step == Step.INPUT_NUMBER) {
                cardNumber = tvView?.getTvCardNumber()
                sendGetCardInfoRequest(cardNumber?:"", selectedTV)
            }
            if (step == Step.CHOOSE_PLAN) {
                getInputInfo(step)
                step = getNextStep(step, true)
                prepareViewByStep()
            }
        } else {
            tvView?.showErrorBanner(errorMessage)
        }
    }

    // Returns an empty string when the step's inputs are complete, or else the localized message
    // for the first missing input; for plan choice the checks run in the order account name,
    // bouquet, duration.
    private fun verifyInfoForAction(currentStep: Step): String {
        when (currentStep) {
            Step.INPUT_NUMBER -> return if (!StringUtils.isEmpty(tvView?.getTvCardNumber())) {
                ""
            } else if (selectedTV == TV.DSTV) {
                tvView?.getLandingScreenActivity()?.getString(R.string.tv_error_msg_enter_dstv_smart_card_number)?:""
            } else {
                tvView?.getLandingScreenActivity()?.getString(R.string.tv_error_msg_enter_gotv_iuc_number)?:""
            }
            Step.CHOOSE_PLAN -> return if (StringUtils.isEmpty(tvView?.tvAccountName)) {
                tvView?.getLandingScreenActivity()?.getString(R.string.tv_error_msg_cannot_find_account_info)?:""
            } else if (StringUtils.isEmpty(tvView?.bouquetDisplayName)) {
                tvView?.getLandingScreenActivity()?.getString(R.string.tv_error_msg_select_bouquet)?:""
            } else if (StringUtils.isEmpty(tvView?.tvDuration)){
                tvView?.getLandingScreenActivity()?.getString(R.string.tv_error_msg_select_duration)?:""
            } else ""
            else -> return ""
        }
    }

    override fun clearSavedInputInfo() {
        cardNumber = ""
        name = ""
        bouquet = ""
        duration = ""
    }

    // Forward moves INPUT_NUMBER to CHOOSE_PLAN to CONFIRM_INFO to DEFAULT; backward moves one
    // step the other way, with INPUT_NUMBER going to DEFAULT. DEFAULT maps to itself in both
    // directions.
    override fun getNextStep(currentStep: Step, goForward: Boolean): Step {
        when (currentStep) {
            TVPresenter.Step.INPUT_NUMBER -> return if (goForward) TVPresenter.Step.CHOOSE_PLAN else TVPresenter.Step.DEFAULT
            TVPresenter.Step.CHOOSE_PLAN -> return if (goForward) TVPresenter.Step.CONFIRM_INFO else TVPresenter.Step.INPUT_NUMBER
            TVPresenter.Step.CONFIRM_INFO -> return if (goForward) TVPresenter.Step.DEFAULT else TVPresenter.Step.CHOOSE_PLAN
            TVPresenter.Step.DEFAULT -> return TVPresenter.Step.DEFAULT
        }
    }

    // Snapshots the view's fields at plan choice; the confirm screen and createOrder use these
    // copies.
    override fun getInputInfo(currentStep: Step) {
        if (currentStep != TVPresenter.Step.CHOOSE_PLAN) return

        clearSavedInputInfo()
        cardNumber = tvView?.getTvCardNumber()
        name = tvView?.tvAccountName
        bouquet = tvView?.bouquetDisplayName
        duration = tvView?.tvDuration
    }

    // Checks run in order: login, then phone verification when the GTM flag requires it, then
    // tvData and the selected product, then the required fields. A missing product key, user id or
    // duration, or a basketId that is missing or negative, shows the fault toast instead of
    // ordering.
    override fun createOrder() {
        if (userPreferences.isLoggedIn) {
            if (gtmCheckUnverifiedUserConfig.isAllowed && !userPreferences.isPhoneVerified) {
                tvView?.getLandingScreenActivity()?.navigate()?.navigateToPhoneNumberVerificationActivity(9099)
                return
            }
            if (tvData != null) {
                if (selectedProduct != null) {

                    val emptyProduct = StringUtils.isEmpty(selectedProduct?.key)
                    if (emptyProduct || StringUtils.isEmpty(userPreferences.userId)
                        || ((tvData?.basketId ?: -1) < 0 || StringUtils.isEmpty(selectedDuration))) {

                        val fallbackErrorMessage = tvView?.getLandingScreenActivity()?.getString(R.string.fault_message)
                        AlertUtils.toast(tvView?.getLandingScreenActivity(), fallbackErrorMessage)
                        return
                    }

                    tvModel.createOrder(selectedProduct?.key?:"", userPreferences.userId, cardNumber?:"", tvData?.basketId.toString(), selectedDuration?:"",
                        if (tvData?.currentBouquet != selectedProduct) 1 else 0, selectedTV.name)
                }
            }
        } else {
            tvView?.getLandingScreenActivity()?.redirectToLogin(9099)
        }
    }

    override fun sendGetCardInfoRequest(cardNumber: String, tv: TV) {
        // Cleared before the request so no data from an earlier card stays in use while the new
        // response is pending.
        tvData = null
        if (StringUtils.isEmpty(cardNumber)) {
            val errorMessage = tvView?.getLandingScreenActivity()?.getString(R.string.empty_card_number)
            tvView?.showLongToast(errorMessage)
        }
        tvModel.sendGetCardInfoRequest(cardNumber, tv)
    }

    // Persists the number and name together with the provider, and records the provider as the
    // last plan for readFromPreferences(true).
    override fun saveCurrentSelection(cardNumber: String, name: String, selectedTV: TV) {
        userPreferences.setLastCardNumber(cardNumber, name, selectedTV)
        userPreferences.setLastTVPlan(selectedTV)
    }

    override fun readFromPreferences(readTV: Boolean) {
        savedNumbers = userPreferences.tvCardNumbers
        if (readTV) {
            val selectedTVString = userPreferences.lastTVPlan
            // TV.valueOf throws IllegalArgumentException if the stored plan is not exactly "DSTV"
            // or "GOTV".
            selectedTV = TV.valueOf(selectedTVString)
        }
        gotvFilter = createSearchFilter(savedNumbers, TV.GOTV)
        dstvFilter = createSearchFilter(savedNumbers, TV.DSTV)
    }

    // Keeps the entries that mention the provider, parses them, and drops those that fail to parse
    // or have an empty name or number.
    private fun createSearchFilter(savedNumbers: ArrayList<String>, tv: TV): SearchFilter {
        val suggestionList = ArrayList<CardNumberSuggestion>()
        savedNumbers.filter { it.contains(tv.toString()) }.forEach {
            val cardNumberSuggestion = parseCardNumberStringFromPreferences(it)
            if (cardNumberSuggestion != null && !CardNumberSuggestion.isEmpty(cardNumberSuggestion)) {
                suggestionList.add(cardNumberSuggestion)
            }
        }
        return SearchFilter(suggestionList, tvView?.adapter)
    }

    override fun attachView(view: TVContract.View) {
        this.tvView = view
        // The model gets this presenter as its callback target, which is why the success and
        // failure methods above are public overrides.
        tvModel.initialize(this, view.getLandingScreenActivity())
    }

    override fun onDestroy() {
        tvView = null
    }

    enum class Step {
        INPUT_NUMBER, CHOOSE_PLAN, CONFIRM_INFO, DEFAULT
    }

    // Each tvName equals its constant name, so toString output can be passed back to valueOf and
    // matches the prefix of saved entries.
    enum class TV private constructor(private val tvName: String) {
        DSTV("DSTV"), GOTV("GOTV");

        fun equalsName(otherName: String?): Boolean {
            return otherName != null && tvName == otherName
        }

        override fun toString(): String {
            return tvName
        }

        companion object {
            fun containsName(name: String): Boolean {
                for (tv in values()) {
                    if (tv.equalsName(name)) return true
                }
                return false
            }
        }
    }

    // The tv argument must be an exact TV constant name, or construction throws; isEmpty treats
    // null, an empty name or an empty number as empty.
    class CardNumberSuggestion(tv: String, var cardNumber: String, var name: String) {
        var tv = TV.DSTV
        init {
            this.tv = TV.valueOf(tv)
        }

        override fun toString(): String {
            return KPayUtil.obfuscateName(name)
        }

        companion object {
            fun isEmpty(suggestion: CardNumberSuggestion?): Boolean {
                return suggestion == null || StringUtils.isEmpty(suggestion.name) || StringUtils.isEmpty(suggestion.cardNumber)
            }
        }
    }
}
