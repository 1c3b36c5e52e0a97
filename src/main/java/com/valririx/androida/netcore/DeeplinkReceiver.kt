/*
 * Receives broadcasts and reads the incoming intent's extras bundle.
 */
package com.valririx.androida.netcore

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DeeplinkReceiver :BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        // The !! operator throws NullPointerException when the intent is null.
        val bundle = intent!!.extras
        TODO("Not yet implemented")
    }
}
