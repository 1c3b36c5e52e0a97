/*
 * Callback interface that receives one SMTBoxxResponse per onResponse call.
 */
package `in`.netcore.smartechfcm.boxx.model

interface SMTBoxxResponseListener {

    fun onResponse(smtBoxxResponse: SMTBoxxResponse)
}
