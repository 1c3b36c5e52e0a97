/*
 * Holds an id string paired with an integer quantity.
 */
package com.valririx.androida.facebookAnalytics

data class FacebookAdsItem(val id: String, val quantity: Int)
