/*
 * Starts the repository's order and login requests from UI code without blocking it, launching
 * each inside viewModelScope. Results go back through the caller's listener, and only order
 * placement also gets this ViewModel's shared error LiveData.
 */
package com.valririx.androida.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valririx.androida.models.PlaceOrderData
import com.valririx.comms.OnResponseListener
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
        application: Application,
        private val mProxy: MainRepository): AndroidViewModel(application) {

    /**
     * One instance is shared by every placeOrder call, so observers see the latest error from any
     * order.
     */
    private var error = MutableLiveData<ErrorModel>()

    fun placeOrder(placeOrder: PlaceOrderData, listener: OnResponseListener) {
        // viewModelScope starts the work on the main dispatcher and cancels it when this ViewModel
        // is cleared, so this method returns at once.
        viewModelScope.launch {
            mProxy.placeOrder(placeOrder, error, listener)
        }
    }

    fun sendRequeryOrderRequest(reference: String, responseCode: String, responseDesc: String, listener: OnResponseListener, accessToken: String) {
        viewModelScope.launch {
            mProxy.sendRequeryOrderRequest(reference, responseCode, responseDesc, listener, accessToken);

        }
    }

    /**
     * The repository call here is not suspend, yet it still runs inside a launched coroutine like
     * the others.
     */
    fun sendSocialLoginRequest(token: String, valueForRequest: String?, listener: OnResponseListener) {
        viewModelScope.launch {
            mProxy.sendSocialLoginRequest(token, valueForRequest, listener);
        }

    }

    /**
     * Returns the mutable instance itself, so callers can observe it and could also write to it.
     */
    fun getErrorModel(): MutableLiveData<ErrorModel> {
        return error
    }


}
