/*
 * Reads push JSON from the bundle's "u" string and maps it to PushData with Gson; isFromPush is
 * true only when parsing succeeds and isPush is set.
 */
package com.valririx.androida.zenvoto

import android.os.Bundle
import android.text.TextUtils

import com.google.gson.Gson
import com.valririx.comms.util.Applog

object PushParser {

    fun isFromPush(bundle: Bundle?): Boolean {
        val data = getPushNotificationDataFromBundle(bundle)
        return data?.isPush ?: false
    }

    fun getPushNotificationDataFromBundle(bundle: Bundle?): PushData? {
        // A missing bundle, missing key or empty value all give null without parsing.
        val stringExtra = bundle?.getString("u", "")
        return if (!TextUtils.isEmpty(stringExtra)) {
            try {
                Gson().fromJson(stringExtra, PushData::class.java)
            } catch (throwable: Throwable) {
                Applog.e("Zenvoto", throwable.toString())
                null
            }
        } else {
            null
        }
    }
}
