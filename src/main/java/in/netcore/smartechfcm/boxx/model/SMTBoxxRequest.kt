/*
 * Mutable holder pairing an SMTBoxxRequestQuery with a locale string; both start null.
 */
package `in`.netcore.smartechfcm.boxx.model

class SMTBoxxRequest {

    var query: SMTBoxxRequestQuery? = null
    var locale: String? = null
}
