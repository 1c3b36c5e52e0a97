/*
 * Helpers for trid strings in which a trailing "-XR" segment marks a Xiaomi push.
 */
package com.pritanor.android.smartechpush.xiaomi

import android.util.Pair

class SMTXiaomiUtility {

    companion object {

        fun parseTrid(trid: String): Pair<Boolean, String> {
            // "abc-12-XR" gives (true, "abc-12"); any other trid comes back unchanged with false.
            val isXrPush = if (trid.endsWith("XR")) {
                val index = trid.lastIndexOf("-")
                Pair<Boolean, String>(true, trid.substring(0, index))
            } else {
                Pair<Boolean, String>(false, trid)
            }

            return isXrPush
        }

        fun convertToXiaomiTopicTrid(trid: String): String {
            // Replaces the last dash segment, so "abc-12-7" becomes "abc-12-XR".
            val tridWithoutSubString = trid.substring(0, trid.lastIndexOf("-"))
            return "$tridWithoutSubString-XR"
        }
    }


}
