/*
 * Declares the view, presenter and model roles of the smart-card TV screen and how they talk to
 * each other. The presenter drives the view through its steps and its bouquet and duration
 * choices. The model sends card lookup and order requests and reports back through
 * TvInteractionListener. The presenter implements that listener, so results flow from the model to
 * the presenter and then to the view.
 */
package com.valririx.androida.ui.tv

import com.valririx.androida.data.remote.response.data.PostGetSmartCardDetailsData
import com.valririx.androida.data.remote.response.digitalgoods.SmartCardDetailsResponse
import com.valririx.androida.ui.base.BaseContract
import com.valririx.androida.ui.landingscreen.LandingScreenActivity
import com.valririx.comms.OnResponseListener

interface TVContract {

    /**
     * Screen side: shows steps, bouquets, the confirmation and error banners, and exposes the
     * input fields that the presenter reads and writes.
     */
    interface View : BaseContract.View {
        fun setBouquetTag(bouquet: Any)
        fun getLandingScreenActivity(): LandingScreenActivity
        fun setConfirmInfo(cardNumber: String, name: String, bouquet: String, duration: String, tvName: String)
        fun setUpConfirmScreen()
        fun showInfoPage()
        fun showErrorBanner(error: String)
        fun hideErrorBanner()

        fun setTvCardNumber(text: String)
        fun getTvCardNumber(): String
        var tvDuration: String?
        fun setTvText(text: String)
        val tvDurationTag: String
        var adapter: SearchArrayAdapter?
        var tvAccountName: String
        val bouquetDisplayName: String?
        fun hideKeyboard()
        /**
         * These take the current step so the view can show the inputs, header and views that
         * belong to it; the first two also take the TV type.
         */
        fun setupInputContainerViews(currentStep: TVPresenter.Step, tv: TVPresenter.TV)
        fun setInputInfoHeader(currentStep: TVPresenter.Step, tv: TVPresenter.TV)
        fun toggleViewsByStep(currentStep: TVPresenter.Step)
        fun showBouquets(bouquets: List<PostGetSmartCardDetailsData.Product>?)
        var contentContainer: android.view.View?
        fun replaceView(replacedView: android.view.View?, layoutId: Int) : android.view.View?
    }

    /**
     * Extending TvInteractionListener lets the presenter itself be the listener passed to
     * Model.initialize.
     */
    interface Presenter : BaseContract.Presenter<View>, Model.TvInteractionListener {
        fun verifyAllowFromGTM()
        fun gotvSelected()
        fun dstvSelected()
        fun prepareViewByStep()
        fun updateSelectedProduct(product: PostGetSmartCardDetailsData.Product?)
        fun sendGetCardInfoRequest(cardNumber: String, tv: TVPresenter.TV)
        fun getInputInfo(currentStep: TVPresenter.Step)
        /**
         * forward chooses whether to move ahead of or back from currentStep.
         */
        fun getNextStep(currentStep : TVPresenter.Step, forward : Boolean): TVPresenter.Step
        fun setConfirmInfo()
        fun getTVFilter(tv: TVPresenter.TV) : SearchFilter
        fun onStop()
        fun setupDetailsFromHistory()
        val bouquetList : ArrayList<PostGetSmartCardDetailsData.Product>
        val durationList : ArrayList<String>
        fun updateSelectedDuration(position: Int)
        fun handleGetCardInfoResponse()
        fun updateCurrentBouquet(selectedItem: String) : String
        fun showDuration(durations: List<String>?)
        fun actionButtonClicked()
        fun backButtonPressed()
        fun readFromPreferences(tv: Boolean)
        fun saveCurrentSelection(cardNumber: String, name: String, tv: TVPresenter.TV)
        fun createOrder()
        /**
         * May return null, so callers must handle a saved string that yields no suggestion.
         */
        fun parseCardNumberStringFromPreferences(savedCardString: String) : TVPresenter.CardNumberSuggestion?
        fun clearSavedInputInfo()
        fun initializeBouquets()
    }

    /**
     * Model side: it is also an OnResponseListener, so it receives the webservice replies to the
     * requests it sends and forwards them to the listener given in initialize.
     */
    interface Model : BaseContract.Model, OnResponseListener {
        fun initialize(listener: TvInteractionListener, landingScreenActivity: LandingScreenActivity?)
        fun sendGetCardInfoRequest(cardNumber: String, tv: TVPresenter.TV)
        /**
         * Parameter order here matches MultiChoiceManager.createOrder, not the order request's
         * constructor.
         */
        fun createOrder( product_sku: String, userId: String, cardNumber: String, basketId: String,
                        selectedDuration: String, upgradeValue: Int, tvName: String)

        /**
         * Callbacks into the presenter: card lookup success or failure, order success with its
         * total and order id, and a general error message.
         */
        interface TvInteractionListener {
            fun onCardRequestSuccess(smartCardDetailsResponse: SmartCardDetailsResponse)
            fun onCardRequestFailure(message: String)
            fun onCreateOrderSuccess( grandTotal: String, order_id: String)
            fun onError(message: String)
        }
    }
}
