package com.valririx.androida.ui.phonenumberverification

import android.graphics.Typeface
import android.widget.TextView
import androidx.annotation.StringRes

import com.valririx.androida.utils.Utility

/* sets this view's font from the asset path held in the given string resource, in the given style */
fun TextView.fontify(@StringRes fontPathResId: Int, style: Int = Typeface.NORMAL) {
    // The style is passed on too; Android fakes bold or italic when the loaded font lacks it.
    setTypeface(Utility.getTypeface(context, fontPathResId), style)
}
