/*
 * Callbacks for a deep-link URL and for a custom payload with its source.
 */
package com.valririx.androida.netcore

interface INetCoreListener {
    fun getDeepLinkUrl(url:String?)
    fun getCustomPayloadAndSource(customPayload:String?,payloadSource:String?)
}
