/*
 * Drives checkout step two: init prepares the view, registers itself as the cart model's listener,
 * requests the cart and fires a tracking request. When the cart arrives, all products are
 * gathered, and the pickup tab is disabled with a toast if any product is not pickup-capable. A
 * cart error or a missing cart also disables it. attachView must run before init, since every
 * callback uses the lateinit view.
 */
package com.valririx.androida.ui.checkoutsteptwo

import com.valririx.androida.data.remote.request.cart.CartRequest
import com.valririx.androida.data.remote.response.cart.CartResponse
import com.valririx.androida.rtbhouse.RtbHouseRequest
import com.valririx.androida.ui.cart.CartContract

/**
 * This presenter is used by the step two of the checkout module
 */
class CheckoutStepTwoPresenterImpl(val cartModel: CartContract.Model) : CheckoutStepTwoContract.Presenter {
    lateinit var checkoutStepTwoView: CheckoutStepTwoContract.View
    private var pickupLocationAvailable = false

    override fun init() {
        checkoutStepTwoView.prepareViews()
        cartModel.initialize(this)
        cartModel.getCart()
        sendRtbOrderProcessStartRequest()
    }

    private fun sendRtbOrderProcessStartRequest() {
        val request = RtbHouseRequest()
            .url("https://creativecdn.com/tags?type=none&ckt=\${ADVERTISING_ID_TYPE}&ck=\${ADVERTISING_ID}&id=pr_YOUR_RTB_HOUSE_ID_startorder")
        request.execute()
    }

    override fun attachView(view: CheckoutStepTwoContract.View) {
        this.checkoutStepTwoView = view
    }

    override fun onCartCallSuccess(type: CartRequest.RequestType?, cartResponse: CartResponse?, requestRemoteCart: Boolean) {
        // count is null when the response or its item list is null, and otherwise the number of
        // items; the check that follows guards reduce, which throws on an empty list.
        val count = cartResponse?.items?.let { if (cartResponse != null && it.isNotEmpty()) it.size else 0 }
        // Merge the products of all cart items into the first one
        val items = if (count != null && count > 0) {
            // reduce appends each later item's products into the first item's list in place, so
            // items [a] and [b, c] leave the first item holding [a, b, c].
            cartResponse?.items?.reduce { item1, item2 ->
                item1.products.addAll(item2.products)
                item1
            }
        } else {
            null
        }

        val nonPickupProduct = items?.products?.firstOrNull { !it.isPickup }
        if (nonPickupProduct != null) {
            checkoutStepTwoView.disablePickupLocationTab()
            checkoutStepTwoView.showLongToast("Pickup location disabled. Some cart items cannot be picked up")
        }
    }

    override fun onCartCallError(errorMessage: String?) {
        checkoutStepTwoView.disablePickupLocationTab()
        checkoutStepTwoView.showLongToast("Pickup location disabled. Error getting pickup status")
    }

    override fun isPickupLocationAvailable(): Boolean {
        return pickupLocationAvailable
    }

    override fun onCartNotExistError() {
        checkoutStepTwoView.disablePickupLocationTab()
        checkoutStepTwoView.showLongToast("Pickup location disabled. Error getting pickup status")
    }


}
