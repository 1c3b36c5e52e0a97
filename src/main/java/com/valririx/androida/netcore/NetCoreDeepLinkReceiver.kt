/*
 * Takes broadcasts carrying deep-link extras and republishes the link and custom payload through
 * the NetCoreEvents LiveData values for their observers.
 */
package com.valririx.androida.netcore

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class NetCoreDeepLinkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            val intentExtras = intent?.extras

            if (intentExtras != null) {
                val payloadSource = intentExtras.getString("smtDeeplinkSource")
                val actionLink = intentExtras.getString("smtDeeplink")
                val customPayload = intentExtras.getString("smtCustomPayload")

                // Empty or missing values are not posted, so observers keep the previous value.
                // postValue delivers to observers on the main thread.
                if (!actionLink.isNullOrEmpty()) {
                    NetCoreEvents.deepLinkEvent.postValue(actionLink)

                }

                if (!customPayload.isNullOrEmpty()) {
                    NetCoreEvents.customPayload.postValue(customPayload)

                }

            }
        } catch (e: Throwable) {
            Log.e("DeeplinkReceiver", "Error occurred in deeplink:" + e.localizedMessage)
        }
    }

}
