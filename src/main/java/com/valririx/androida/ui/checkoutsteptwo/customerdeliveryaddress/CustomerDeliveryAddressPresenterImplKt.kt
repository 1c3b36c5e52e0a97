/*
 * Holds the label the presenter passes when navigating to step three.
 */
@file:JvmName("CustomerDeliveryAddressPresenterImplKt")

package com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress

const val DELIVERY_ADDRESS = "Delivery Address"
