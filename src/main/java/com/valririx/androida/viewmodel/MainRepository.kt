/*
 * Forwards order placement, order requery and social-login requests unchanged to the injected
 * DataCentric, adding no logic of its own. The two order calls are suspend functions and must run
 * inside a coroutine, while the social-login call is plain.
 */
package com.valririx.androida.viewmodel

import androidx.lifecycle.MutableLiveData
import com.valririx.androida.di.DataCentric
import com.valririx.androida.models.PlaceOrderData
import com.valririx.comms.OnResponseListener
import javax.inject.Inject

class MainRepository @Inject constructor(private val mProxy: DataCentric) {

    /**
     * The caller's error LiveData is handed through untouched, so whatever DataCentric writes
     * there reaches the caller's observers.
     */
    suspend fun placeOrder(placeOrder: PlaceOrderData, error: MutableLiveData<ErrorModel>, listener: OnResponseListener){
        mProxy.placeOrder(placeOrder,error,listener)
    }

    fun sendSocialLoginRequest(token: String, valueForRequest: String?, listener: OnResponseListener) {
        mProxy.sendSocialLoginRequest(token, valueForRequest, listener);
    }

    suspend fun sendRequeryOrderRequest(reference: String, responseCode: String, responseDesc: String, listener: OnResponseListener, accessToken: String) {
        mProxy.sendRequeryOrderRequest(reference, responseCode, responseDesc, listener, accessToken);
    }

}
