/*
 * Wraps common Android calls as Kotlin extensions: showing a toast from any Context, looking up a
 * fixed set of system services by their manager type, and posting a delayed block on a Handler.
 * The service lookup maps the reified type to a service name, then casts the result.
 */
package com.priralor.paymentgatewayv2.extensions

import android.accounts.AccountManager
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

fun Context.toast(msg: CharSequence, duration: Int) {
    Toast.makeText(this, msg, duration).show()
}

/**
 * Plain-function form of toast for callers that hold a Context rather than extend it; the default
 * failure handler of enqueue uses it.
 */
fun toastWith(context: Context, msg: CharSequence, duration: Int) {
    context.toast(msg, duration)
}

// Resolves a system service from its manager class; unknown classes are rejected.
private inline fun <reified T : Any> Context.serviceOf(): T =
        when (T::class) {
            // The match is on the exact class, so any other type ends in the exception below;
            // getSystemService returns a nullable value, so the final cast to a non-null T fails
            // if a listed service comes back null.
            AccountManager::class -> getSystemService(Context.ACCOUNT_SERVICE)
            ConnectivityManager::class -> getSystemService(Context.CONNECTIVITY_SERVICE)
            InputMethodManager::class -> getSystemService(Context.INPUT_METHOD_SERVICE)
            LayoutInflater::class -> getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            NotificationManager::class -> getSystemService(Context.NOTIFICATION_SERVICE)
            TelephonyManager::class -> getSystemService(Context.TELEPHONY_SERVICE)
            else -> {
                throw RuntimeException("""
            |System service ${T::class.java.simpleName} is not defined yet or does not exist.
            |Please use context.getSystemService("serviceName") instead""".trimIndent())
            }
        } as T

/**
 * Puts the delay first so the block can trail as a lambda: postAfter(500) { ... } runs the block
 * about 500 ms later on the handler's thread.
 */
fun Handler.postAfter(delayMillis: Long, function: () -> Unit) {
    postDelayed(function, delayMillis)
}
