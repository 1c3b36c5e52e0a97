/*
 * App progress dialog that sets cancelability up front and shows the progress_bar layout on a
 * transparent window.
 */
package com.priralor.paymentgatewayv2.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.priralor.paymentgatewayv2.R

class ProgressDialog(context: Context, cancelable: Boolean) : CancelDispatchingProgressDialog(context) {

    init {
        // With false, the back key cannot cancel the dialog, so onCancelled is not fired that way.
        setCancelable(cancelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent background lets only the layout's content show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.progress_bar)
    }
}
