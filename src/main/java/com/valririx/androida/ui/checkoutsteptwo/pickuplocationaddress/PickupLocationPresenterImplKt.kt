/*
 * Defines the label passed to step three after a pickup address succeeds.
 */
@file:JvmName("PickupLocationPresenterImplKt")

package com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress

const val PICKUP_ADDRESS = "Pickup Address"
