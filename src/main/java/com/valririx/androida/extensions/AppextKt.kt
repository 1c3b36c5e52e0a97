/*
 * Turns an HTML string into styled text, picking the fromHtml overload that the running API level
 * offers.
 */
@file:JvmName("AppextKt")

package com.valririx.androida.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Convert String to Spanned object
 */
fun String.toSpanned(): Spanned {
    return if (Build.VERSION.SDK_INT >= 24) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}
