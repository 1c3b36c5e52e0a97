/*
 * Immutable result carrying a numeric code, a message and the raw response data as a string.
 */
package `in`.netcore.smartechfcm.boxx.model

class SMTBoxxResponse constructor(val responseCode: Int, val responseMessage: String, val responseData: String) {}
