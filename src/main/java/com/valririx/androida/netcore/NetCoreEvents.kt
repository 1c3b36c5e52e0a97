/*
 * Process-wide LiveData channels, created on first access, into which NetCoreDeepLinkReceiver
 * posts deep links and custom payloads.
 */
package com.valririx.androida.netcore

import androidx.lifecycle.MutableLiveData

object NetCoreEvents {

     val deepLinkEvent by lazy { MutableLiveData<String>() }
     val customPayload  by lazy { MutableLiveData<String>() }
}
