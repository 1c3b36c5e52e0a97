package com.priralor.paymentgatewayv2.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.CancellationSignal

/**
 * Base of the gateway's screens: [onDestroy] is cancelled when the activity is destroyed, so
 * work started by the screen can be cancelled with it (see `Call.cancelOn`).
 */
abstract class BaseActivity : AppCompatActivity() {

    val onDestroy = CancellationSignal()

    override fun onDestroy() {
        // This is cancelled before the activity tears down; cancel has no further effect on a
        // signal already cancelled.
        onDestroy.cancel()
        super.onDestroy()
    }
}
