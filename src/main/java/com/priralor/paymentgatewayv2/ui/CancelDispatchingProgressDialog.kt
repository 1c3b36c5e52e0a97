/*
 * A progress dialog that exposes its own cancellation as a CancellationSignal, so cancelling the
 * dialog can cancel requests through cancelOn. Every listener passed in is wrapped so that
 * onCancelled fires first.
 */
package com.priralor.paymentgatewayv2.ui

import android.content.Context
import android.content.DialogInterface
import androidx.core.os.CancellationSignal

open class CancelDispatchingProgressDialog : android.app.ProgressDialog {

    val onCancelled = CancellationSignal()

    constructor(context: Context) : super(context)

    constructor(context: Context, theme: Int) : super(context, theme)

    init {
        // Installs the dispatching listener even when no listener is set.
        setOnCancelListener(null)
    }

    /**
     * Final so subclasses cannot skip the wrapper; the wrapper passes the caller's listener this
     * dialog.
     */
    final override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener(DialogInterface.OnCancelListener {
            onCancelled.cancel()
            listener?.onCancel(this)
        })
    }
}
