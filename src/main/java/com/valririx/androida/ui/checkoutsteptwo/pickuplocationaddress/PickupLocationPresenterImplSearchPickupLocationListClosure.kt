/*
 * Exposes a presenter's pickupLocationList as a mutable property reference. get and set cast the
 * stored receiver to PickupLocationPresenterImpl and read or write the field. Name, owner and
 * signature describe the property for reflection.
 */
package com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress

import com.valririx.androida.data.remote.response.data.PickupLocation

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to PickupLocationPresenterImpl.pickupLocationList
internal class PickupLocationPresenterImplSearchPickupLocationListClosure(impl: PickupLocationPresenterImpl) :
        MutablePropertyReference0(impl) {
    override fun get(): Any? = (receiver as PickupLocationPresenterImpl).pickupLocationList

    override fun set(value: Any?) {
        (receiver as PickupLocationPresenterImpl).pickupLocationList = value as List<PickupLocation>
    }

    override val name: String
        get() = "pickupLocationList"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PickupLocationPresenterImpl::class.java)

    /**
     * This is the JVM signature of the property's getter, which returns java.util.List.
     */
    override fun getSignature(): String = "getPickupLocationList()Ljava/util/List;"
}
