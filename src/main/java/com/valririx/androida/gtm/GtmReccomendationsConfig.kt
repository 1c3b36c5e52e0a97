/*
 * Supplies the base config class with the key "RICH_RECS_ALLOW" for the allowed flag, and returns
 * null for the popup behaviour, message text and message title keys.
 */
package com.valririx.androida.gtm

import android.content.Context

import javax.inject.Inject

class GtmReccomendationsConfig @Inject constructor(c: Context) : GtmComplexConfig(c) {
    override fun getKeyAllowed(): String {
        return "RICH_RECS_ALLOW"
    }

    override fun getKeyPopupBehaviour(): String? {
        return null
    }

    override fun getKeyMessageText(): String? {
        return null
    }

    override fun getKeyMessageTitle(): String? {
        return null
    }
}
