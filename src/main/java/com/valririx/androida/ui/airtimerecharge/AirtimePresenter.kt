/*
 * Runs the airtime recharge screen. It loads the mobile network list through AirtimeModel,
 * restores the last used network, and tracks which network row is selected. It then checks the
 * phone number and amount against the network's limits and creates an order. When the model
 * reports success, it stores the network and amount and hands the order to PriraLorSDKUtils. The
 * view callbacks and the model callbacks share one set of state: networkList, mobileNetworks and
 * the selection fields. initialize(sku) must run before attachView, because sku is lateinit and
 * attachView reads it.
 */
package com.valririx.androida.ui.airtimerecharge

import com.valririx.androida.App
import com.valririx.androida.data.remote.response.data.GetMobileNetworkListData
import com.valririx.androida.data.remote.response.data.MobileNetwork
import com.valririx.androida.gtm.GtmAirtimeScreenConfig
import com.valririx.androida.gtm.GtmComplexConfig
import com.valririx.androida.priralor.PriraLorSDKUtils
import com.valririx.androida.utils.CurrencyUtil
import com.valririx.androida.utils.UserPreferences
import java.math.BigDecimal
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

/**
 * Acts both as the screen's presenter and as the listener the model reports back to, so results
 * from the model arrive in the on… callbacks below.
 */
class AirtimePresenter : AirtimeContract.Presenter,
    AirtimeContract.Model.AirtimeInteractionListener {
    @Inject
    internal lateinit var airtimeModel: AirtimeModel

    @Inject
    internal lateinit var config: GtmAirtimeScreenConfig

    @Inject
    internal lateinit var preferences: UserPreferences

    private var airtimeView: AirtimeContract.View? = null
    /**
     * Turns true only when a network is picked or restored; it gates the order button and
     * validation.
     */
    private var airtimeIsSelected = false
    /**
     * Holds the amount last passed to validateMobileNumber. setupAdapter reuses it, and
     * onCreateOrderSuccess saves it.
     */
    private var airtimeRechargeAmount: String? = ""

    private var lastUsedNetworkId = ""
    /**
     * A value of -1 means no row is selected.
     */
    private var selectedPosition = -1
    private var selectedNetwork: MobileNetwork? = null
    private lateinit var sku: String

    /**
     * Returns an empty message when the amount is missing or below the minimum, when no list is
     * loaded, or when bonus_percentage is missing or not positive. Amounts above the maximum still
     * get a message. For example, 1000 at 5 percent gives 50, with fractions cut off by toInt
     * before currency formatting.
     */
    override fun getBonusMessage(amountString: String): String {
        return if (isAmountFitLimit(amountString) < 0 || networkList?.bonus_percentage ?: -1 <= 0) {
            ""
        } else {
            val amount = BigDecimal(amountString)
            val bonus =
                amount.multiply(BigDecimal((networkList?.bonus_percentage ?: 0).toDouble() / 100)).toInt().toString()
            java.lang.String.format(
                "You get a bonus of %s airtime with this purchase",
                CurrencyUtil.toCurrency(bonus)
            )
        }
    }

    /**
     * Returns -99 when no list is loaded, -1 for an empty or below-minimum amount, 1 above the
     * maximum and 0 inside. A missing minimum counts as 0 and a missing maximum as 9999. With a
     * range of 50 to 10000, "20" gives -1 and "500" gives 0. Non-numeric text makes the BigDecimal
     * constructor throw.
     */
    override fun isAmountFitLimit(amountString: String): Int {
        if (networkList == null) {
            return -99
        }
        if (StringUtils.isEmpty(amountString)) {
            return -1
        }
        val amount = BigDecimal(amountString)
        val minimumAmount = BigDecimal(networkList?.minimum_price ?: 0)
        val maximumAmount = BigDecimal(networkList?.maximum_price ?: 9999)

        if (amount < minimumAmount) {
            return -1
        }
        return if (amount > maximumAmount) {
            1
        } else 0

    }

    override fun verifyAllowFromGTM() {
        // Fetches the list the first time; once it is loaded, it only restores the selection.
        val onTokenFetched = Runnable {
            if (networkList == null) {
                getNetworkRequest()
            } else {
                setupLastUsedNetwork()
            }
        }

        when {
            // When the config disallows the screen, the runnable goes to handleBlockedStatus with
            // the landing activity instead of running straight away.
            !config.isAllowed -> GtmComplexConfig.handleBlockedStatus(
                airtimeView?.landingActivity,
                config,
                onTokenFetched
            )
            else -> onTokenFetched.run()
        }
    }

    /**
     * Prefers the server's last_used_network_id and falls back to the stored preference. It
     * matches network ids ignoring case, and the adapter is set up whether or not any network
     * matches.
     */
    private fun setupLastUsedNetwork() {
        lastUsedNetworkId = if(!StringUtils.isEmpty(networkList?.last_used_network_id))  networkList?.last_used_network_id ?: "" else preferences.lasNetworkId
        if(!StringUtils.isEmpty(lastUsedNetworkId)) {
            networkList?.let {
                it.networks.firstOrNull {
                    it.network_id.equals(lastUsedNetworkId, true)
                }?.apply {
                    // This index agrees with mobileNetworks because setMobileNetworks copies
                    // networks in the same order.
                    selectedPosition = it.networks.indexOf(this)
                    selectedNetwork = this
                    airtimeIsSelected = true
                }
               }
        }
        airtimeView?.setAdapterAndRefreshViews()
    }

    override fun attachView(airtime: AirtimeContract.View) {
        airtimeView = airtime
        // Registers this presenter as the model's listener, together with the sku and activity.
        airtimeModel.initialize(this, sku, airtimeView?.landingActivity)
    }

    override fun onDestroy() {
        // Clearing the view makes later model callbacks do nothing through the ?. calls.
        airtimeView = null
        airtimeModel.unbindInteractions()
    }

    private fun getNetworkRequest() {
        airtimeModel.getNetworkList()
    }

    /**
     * Resets the field to the stored telephone only when buying for others is allowed.
     */
    override fun updateDefaultNumber() {
        if (airtimeView?.getPhoneNumber() != getTelephone() && networkList?.isCan_buy_for_others == true) {
            airtimeView?.setPhoneNumber(getTelephone())
        }
    }

    override fun onClick(position: Int) {
        // Tapping the row that is already selected changes nothing.
        if (selectedPosition != position) {
            selectedPosition = position
            selectedNetwork = mobileNetworks[selectedPosition]
            airtimeView?.setNetworkTitleView(selectedNetwork?.rechargeTitle ?: "", true)
            lastUsedNetworkId = selectedNetwork?.network_id ?: " "
            airtimeIsSelected = true
            airtimeView?.toggleButton(true)
            airtimeView?.refreshAdapter()
        }
    }

    /**
     * Runs for each bound row. While nothing is selected, a restored network matching
     * lastUsedNetworkId claims the row being bound; without any last-used id, the title is
     * cleared.
     */
    override fun updateViewHolder(position: Int, holderView: AirtimeContract.ViewHolderView) {
        holderView.updateViews(position, selectedPosition, mobileNetworks[position].network_logo)
        if (selectedPosition < 0) {
            if (!StringUtils.isEmpty(lastUsedNetworkId)) {
                if (selectedNetwork?.network_id.equals(lastUsedNetworkId, true)) {
                    selectedPosition = position
                }
            } else {
                selectedPosition = -1
                airtimeView?.setNetworkTitleView("", false)
            }
        }

        if (selectedPosition == position) {
            airtimeView?.setNetworkTitleView(selectedNetwork?.rechargeTitle ?: "", true)
        }
    }

    override fun getSelectedItem(): MobileNetwork? {
        return if (selectedPosition >= 0) {
            mobileNetworks[selectedPosition]
        } else null
    }

    override fun getMobileNetworks(): ArrayList<MobileNetwork> {
        return mobileNetworks
    }

    /**
     * Stays null until the model reports success, so null also means "not loaded" for
     * isNetworkListEmpty, verifyAllowFromGTM and isAmountFitLimit.
     */
    private var networkList: GetMobileNetworkListData? = null

    override fun isNetworkListEmpty(): Boolean {
        return networkList == null
    }

    /**
     * Does nothing until the list is loaded. It copies the networks, restores the title, shows the
     * bonus_message banner, shows or hides the phone field and sets the button state.
     */
    override fun setupAdapter() {
        networkList?.let {
            setMobileNetworks(it)
            if (getSelectedItem() != null) {
                airtimeView?.setNetworkTitleView(getSelectedItem()?.rechargeTitle ?: "", true)
            }

            if(!StringUtils.isEmpty(networkList?.bonus_message)) {
                airtimeView?.showPromoBanner(networkList?.bonus_message ?: "", true, false)
            } else if(StringUtils.isEmpty(networkList?.bonus_message)) {
                airtimeView?.showPromoBanner("", false, true)
            }

            if (networkList?.isCan_buy_for_others == true) {
                airtimeView?.toggleRechargePhoneNumber(true)
            } else {
                airtimeView?.toggleRechargePhoneNumber(false)
            }
            airtimeView?.setButtonStatus()
            airtimeView?.toggleButton(airtimeIsSelected)

            // The amount typed in this session wins over the stored one. For example, stored "500"
            // and typed "1000" give "1000". Its bonus message then replaces the bonus_message
            // banner.
            var mAirtimeRechargeAmount = preferences.lastAirtimeAmount
            val rechargeAmount = airtimeRechargeAmount
            if (!rechargeAmount.isNullOrEmpty() && !rechargeAmount.equals(mAirtimeRechargeAmount, true)) {
                mAirtimeRechargeAmount = rechargeAmount
            }
            if (!StringUtils.isEmpty(mAirtimeRechargeAmount)) {
                airtimeView?.showPromoBanner(getBonusMessage(mAirtimeRechargeAmount), true, false)
            }
        }
    }

    /**
     * This one list instance is cleared and refilled, so the reference returned by
     * getMobileNetworks stays valid.
     */
    private val mobileNetworks = ArrayList<MobileNetwork>()

    private fun setMobileNetworks(networkList: GetMobileNetworkListData?) {
        mobileNetworks.clear()
        networkList?.let {
            if (it.networks?.isNotEmpty() == true)
                mobileNetworks.addAll(it.networks)
        }
        airtimeView?.refreshAdapter()
    }


    /**
     * Checks run in a fixed order: empty number, short number, empty amount, no network chosen,
     * then the amount range. Only a request that passes every check creates an order.
     */
    override fun validateMobileNumber(
        rechargePhoneNumber: String,
        airtimeRechargeAmount: String,
        emptyPhoneNumberString: String
    ) {
        // The amount is stored before validation, so setupAdapter and onCreateOrderSuccess see it
        // even when a check fails.
        this.airtimeRechargeAmount = airtimeRechargeAmount
        if (!StringUtils.isEmpty(rechargePhoneNumber)) {
            // The trim removes spaces and control characters at both ends, so a 10-character
            // number still fails.
            if (rechargePhoneNumber.trim { it <= ' ' }.length < 11) {
                airtimeView?.showAlert("Please enter a valid Phone Number")
                airtimeView?.alertPhoneText()
            } else if (StringUtils.isEmpty(airtimeRechargeAmount)) {
                airtimeView?.showAlert("Please enter amount to recharge")
                airtimeView?.alertAirtimeText()
            } else if (!airtimeIsSelected) {
                airtimeView?.showPromoBanner("Please select your network", true, true)
            } else {
                val amountFitLimit = isAmountFitLimit(airtimeRechargeAmount)
                when {
                    // This branch also catches -99, returned when no network list is loaded.
                    amountFitLimit < 0 -> {
                        val min =
                            CurrencyUtil.toCurrency(BigDecimal(networkList?.minimum_price ?: -1))
                        airtimeView?.showAlert(
                            java.lang.String.format(
                                "You can not purchase less than %s worth of airtime per purchase",
                                min
                            )
                        )
                        airtimeView?.alertAirtimeText()
                    }
                    amountFitLimit > 0 -> {
                        val max =
                            CurrencyUtil.toCurrency(BigDecimal(networkList?.maximum_price ?: -1))
                        airtimeView?.showAlert(
                            java.lang.String.format(
                                "You can not purchase more than %s worth of airtime per purchase",
                                max
                            )
                        )
                        airtimeView?.alertAirtimeText()
                    }
                    else -> createOrder(rechargePhoneNumber, airtimeRechargeAmount)
                }
            }
        } else {
            airtimeView?.showAlert(emptyPhoneNumberString)
            airtimeView?.alertPhoneText()
        }
    }

    /**
     * Sends the selected network's id, or an empty id if nothing is selected.
     */
    private fun createOrder(rechargePhoneNumber: String, airtimeRechargeAmount: String) {
        airtimeModel.createAirtimeOrder(
            rechargePhoneNumber,
            airtimeRechargeAmount,
            getSelectedItem()?.network_id ?: ""
        )
    }

    /**
     * Saves the network and amount so the next visit restores them through setupLastUsedNetwork
     * and setupAdapter.
     */
    override fun onCreateOrderSuccess(orderId: String) {
        preferences.setLastNetworkId(getSelectedItem()?.network_id)
        preferences.lastAirtimeAmount = airtimeRechargeAmount
        PriraLorSDKUtils.startSDK(
            airtimeView?.landingActivity,
            airtimeRechargeAmount,
            orderId
        )
    }

    override fun onCreateOrderFailure(message: String) {
        airtimeView?.showAlert(message)
    }

    override fun onGetNetworkListSuccess(networkData: GetMobileNetworkListData) {
        networkList = networkData
        setupLastUsedNetwork()
    }

    /**
     * networkList stays null, so the next verifyAllowFromGTM asks for the list again.
     */
    override fun onGetNetworkFailure(failureMessage: String) {
        airtimeView?.hideNetworkView(failureMessage)
    }

    override fun getTelephone(): String {
        return preferences.telephone
    }

    override fun getLastAirtimeAmount(): String {
        return preferences.lastAirtimeAmount
    }

    /**
     * Injection runs at construction, before any override reads airtimeModel, config or
     * preferences.
     */
    init {
        App.getDependencyComponent().inject(this)
    }

    /**
     * Must be called before attachView, which passes sku to the model.
     */
    override fun initialize(sku: String) {
        this.sku = sku
    }
}
