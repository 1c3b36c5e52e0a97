/*
 * Immutable query object built through a mutable nested Builder. Callers set the Builder's public
 * vars, then build() passes the Builder to the private constructor, whose init copies each field
 * once. Later changes to the Builder leave already built queries unchanged. However, the arrays,
 * JSONObjects and extras map are shared by reference, not copied, so mutating them still shows
 * through.
 */
package `in`.netcore.smartechfcm.boxx.model

import org.json.JSONObject

class SMTBoxxRequestQuery private constructor(builder: Builder) {

    val relatedActionType: String?
    val relatedProducts: Array<String?>?
    val exclude: Array<String?>?
    val dontRepeatTransactionTypes: Array<String?>?
    val itemFilters: JSONObject?
    val context: JSONObject?
    val getProductProperties: Boolean
    val getProductLikedDislikedStatus: Boolean
    val getProductAliases: Boolean
    /**
     * Zero unless set on the Builder; neither num nor offset is range-checked.
     */
    val num: Int
    val offset: Int

    val extras: HashMap<String, Any>?

    init {
        relatedActionType = builder.relatedActionType
        relatedProducts = builder.relatedProducts
        exclude = builder.exclude
        dontRepeatTransactionTypes = builder.dontRepeatTransactionTypes
        itemFilters = builder.itemFilters
        context = builder.context
        getProductProperties = builder.getProductProperties
        getProductLikedDislikedStatus = builder.getProductLikedDislikedStatus
        getProductAliases = builder.getProductAliases
        num = builder.num
        offset = builder.offset
        extras = builder.extras
    }

    class Builder() {
        var relatedActionType: String? = null
        var relatedProducts: Array<String?>? = null
        var exclude: Array<String?>? = null
        var dontRepeatTransactionTypes: Array<String?>? = null
        var itemFilters: JSONObject? = null
        var context: JSONObject? = null
        /**
         * Flags default to false, counts to 0 and every reference to null.
         */
        var getProductProperties = false
        var getProductLikedDislikedStatus = false
        var getProductAliases = false
        var num = 0
        var offset = 0

        var extras: HashMap<String, Any>? = null

        /**
         * Can be called repeatedly. Each call snapshots the Builder's current values into a new
         * query.
         */
        fun build(): SMTBoxxRequestQuery {
            return SMTBoxxRequestQuery(this)
        }
    }
}
