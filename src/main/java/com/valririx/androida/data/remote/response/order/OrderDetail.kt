/*
 * Flattens a sub-order, and optionally one of its items, into a single mutable row model whose
 * type marks it as an item or a section row. build fills the item-level fields from the item and
 * the order-level fields from the sub-order. It formats the shipment update time through TimeUtils
 * and keeps only the first payment method. Parcelling carries nothing but a marker, so a round
 * trip yields a fresh OrderDetail with default fields.
 */
package com.valririx.androida.data.remote.response.order

import android.os.Parcel
import android.os.Parcelable
import com.valririx.androida.utils.TimeUtils

class OrderDetail() : Parcelable {

    var orderid: String? = null
    var productId : String? = null
    var parentOrderId : String? = null
    var name: String? = null
    var imageUrl: String? = null
    var seller: String? = null
    var shopId: String? = null
    var orderInShippedState = false
    var isVirtual  =false
    var quantity: String? = null
    var rowTotal: String? = null
    var orderdate: String? = null
    var status: String? = null
    var statusLabel: String? = null
    var orderCaption: String? = null
    var orderMessage: String? = null
    /**
     * Defaults to 0, which equals ITEM, so a new row counts as an item until a caller sets
     * SECTION; isItem and isSection compare against these constants.
     */
    var type = 0
    var grandTotal: String? = null
    var canCustomerCancel: Boolean = false
    var estimatedDeliveryDate: String? = null
    /**
     * Drives getShipmentTimeLeft, where zero or a negative value renders as N/A.
     */
    var shipmentTimeLeftInDays = 0
    var statusTimeFrame: String? = null
    var statusTimeUnit: String? = null
    var paymentReference: String? = null
    var paymentMode: String? = null
    var deliveryAddress: String? = null

    val isItem: Boolean
        get() = type == ITEM

    val isSection: Boolean
        get() = type == SECTION

    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is parcelled; the fields themselves are not written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<OrderDetail?> {
        override fun createFromParcel(dest: Parcel): OrderDetail? {
            // Reads back the marker that writeToParcel writes: a nonzero value gives a new
            // OrderDetail with every field at its default, and 0 gives null.
            return if (dest.readInt() != 0) OrderDetail() else null
        }

        override fun newArray(size: Int): Array<OrderDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val ITEM = 0
        const val SECTION = 1
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetail?> = Creator()

        /**
         * item defaults to null, and then every item-derived field (image, name, product id,
         * parent id, row total) comes out null.
         */
        fun build(subOrder: OrderHistoryResponse.SubOrder, item: SubOrderItem? = null): OrderDetail {
            val detail = OrderDetail()
            detail.imageUrl = item?.image
            detail.name = item?.name
            detail.rowTotal = item?.rowTotal?.split("\\.".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)
            detail.productId = item?.productId
            detail.quantity = item?.quantity.toString().split("\\.")[0]
            detail.rowTotal = item?.rowTotal
            detail.parentOrderId = item?.parentProductId
            detail.orderid = subOrder.orderId
            // Date formatting is delegated entirely to TimeUtils.formatDate.
            detail.orderdate = TimeUtils.formatDate(subOrder.shipmentUpdatedAt)
            detail.status = subOrder.status
            detail.seller = subOrder.merchant?.sellerName
            detail.shopId = subOrder.merchant?.shopId
            detail.grandTotal = subOrder.grandTotal
            detail.canCustomerCancel = subOrder.isCanceleable
            detail.statusLabel = subOrder.statusLabel
            detail.orderCaption = subOrder.orderCaption
            detail.orderMessage = subOrder.orderMessage
            detail.isVirtual = subOrder.isVirtual
            detail.statusTimeFrame = subOrder.statusTimeFrame
            detail.statusTimeUnit = subOrder.statusTimeUnit
            detail.orderInShippedState = subOrder.isOrderInShippedState
            detail.estimatedDeliveryDate = subOrder.estimatedDeliveryDate
            detail.shipmentTimeLeftInDays = subOrder.shipmentTimeLeftInDays
            // Null when the sub-order lists no payment methods; build never sets paymentReference,
            // so it stays null.
            detail.paymentMode = subOrder.paymentMethods.firstOrNull()
            detail.deliveryAddress = subOrder.shippingAddress.toString()
            return detail
        }
    }

    /**
     * Pluralises by count: 3 gives "3 days", 1 gives "1 day", and 0 or less gives "N/A".
     */
    fun getShipmentTimeLeft(): String {
        return when {
            shipmentTimeLeftInDays > 1 -> shipmentTimeLeftInDays.toString() + " days"
            shipmentTimeLeftInDays == 1 -> shipmentTimeLeftInDays.toString() + " day"
            else -> "N/A"
        }
    }
}
