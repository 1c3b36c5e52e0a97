/*
 * Splits a deep link URI on "://" and sorts the part after the first separator into product,
 * category, deals, home or custom link, returning that type with any data value. All the prefix
 * checks read the query field, which getRequestType sets from uriString[1] before testing them.
 * Their answers are meaningful only after that assignment. Callers check isInvalidDeepLink before
 * calling getRequestType, because getRequestType reads index 1.
 */
package com.valririx.androida.ui.home

import android.net.Uri
import android.text.TextUtils
import com.valririx.androida.zenvoto.PushData
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.regex.Pattern
import org.apache.commons.lang3.StringUtils

class DeepLinkParser(uri: Uri) {

    /**
     * Every "://" is a split point, so a custom link that carries its own scheme yields three or
     * more parts, and cutomLink uses uriString[2].
     */
    private val uriString = COMPILE.split(uri.toString())
    private var requestType: PushData.ActionType = PushData.ActionType.HOME
    private var query: String? = null


    /**
     * True when the URI holds no "://", which leaves no second part for getRequestType to read.
     */
    val isInvalidDeepLink: Boolean
        get() = uriString.size < 2

    private val dataValue: String
        get() {
            // For a query X/123?a=b this takes the second "/" segment, 123?a=b, and keeps the text
            // before "?", giving 123. It is reached only after hasValidDataValue has seen at least
            // two segments.
            query?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.let {
                return it[1].split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            }
            return ""
        }

    private val isProduct: Boolean
        get() {
            return hasValidDataValue(PushData.ActionType.PRODUCT.getName())
        }

    private val isCategory: Boolean
        get() {
            return hasValidDataValue(PushData.ActionType.CATEGORY.getName())
        }

    private val isDeals: Boolean
        get() = StringUtils.startsWith(query, PushData.ActionType.DEALS.getName())

    private val isHomePage: Boolean
        get() = StringUtils.startsWith(query, PushData.ActionType.HOME.getName())

    private val isCustomLink: Boolean
        get() = StringUtils.startsWith(query, "custom-link")

    private val cutomLink: String

        get() {
            var url = PATTERN.split(query)[1]
            if (uriString.size >= 3) {
                if (!TextUtils.isEmpty(uriString[2])) {
                    url += "://" + uriString[2]
                }
            }
            if (StringUtils.startsWith(url, "/")) {
                url = url.substring(1, url.length)
            }

            try {
                return URLDecoder.decode(url, Charset.defaultCharset().name())
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                return ""
            }
        }

    companion object {
        private val COMPILE = Pattern.compile("://")
        private val PATTERN = Pattern.compile("custom-link")

    }

    /**
     * Checks that the query starts with the given action type and has a segment after "/".
     *
     * @return true if dataValue not empty
     */
    private fun hasValidDataValue(actionType: CharSequence): Boolean {
        var validDataValue = false
        if (StringUtils.startsWith(query, actionType)) {
            val splittedString = query?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            validDataValue = splittedString?.size?:0 > 1
        }
        return validDataValue

    }

    /**
     * Returns {PushData.ActionType} and data value from deep link; the data value is empty for home, deals and unknown links
     */
    fun getRequestType(): Pair<PushData.ActionType?, String?> {
            query = uriString[1]
            var dataValue = ""
            // Product is tested before category. A query that matches nothing leaves requestType
            // at its last value, which is HOME on the first call.
            if (isProduct) {
                requestType = PushData.ActionType.PRODUCT
                dataValue = this.dataValue
            } else if (isCategory) {
                requestType = PushData.ActionType.CATEGORY
                dataValue = this.dataValue
            } else if (isDeals) {
                requestType = PushData.ActionType.DEALS
            } else if (isHomePage) {
                requestType = PushData.ActionType.HOME
            } else if (isCustomLink) {
                requestType = PushData.ActionType.CUSTOMLINK
                dataValue = cutomLink
            }
            return Pair(requestType, dataValue)
        }


}
