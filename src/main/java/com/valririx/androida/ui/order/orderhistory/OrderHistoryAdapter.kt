/*
 * Flattens order-history responses into one list of rows for a PinnedSectionListView. Each
 * sub-order becomes a pinned header row, followed by one row per product it contains. updateData
 * appends rows built from each sub-order and its items, and clearData empties them; callers must
 * call notifyDataSetChanged after either. getView inflates one of two layouts by row kind and
 * caches the child views in a Holder stored as the view's tag. It then fills header rows with id,
 * date and coloured status, and product rows with thumbnail, name and a currency-formatted total.
 */
package com.valririx.androida.ui.order.orderhistory

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.valririx.androida.R
import com.valririx.androida.data.remote.response.order.OrderDetail
import com.valririx.androida.data.remote.response.order.OrderHistoryResponse
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.show
import com.valririx.androida.ui.customviews.PinnedSectionListView
import com.valririx.androida.utils.CurrencyUtil
import com.valririx.androida.utils.ImageDownloader
import com.valririx.androida.utils.Utility
import com.nostra13.universalimageloader.core.DisplayImageOptions

import javax.inject.Inject

class OrderHistoryAdapter @Inject
constructor(private val context: Context, private val options: DisplayImageOptions) : BaseAdapter(), PinnedSectionListView.PinnedSectionListAdapter {
    private val inflater: LayoutInflater
    // Backing rows in display order; positions given to getItem, getItemViewType and getView index
    // straight into this list.
    private val listdata = ArrayList<OrderDetail>()

    init {
        this.inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    // A recycled convertView is reused through its Holder tag. ListView only hands back a view
    // from a row of the same getItemViewType, so a header layout reaches only header rows as long
    // as type agrees with isSection and isItem.
    override fun getView(position: Int, cv: View?, parent: ViewGroup): View? {
        var convertView = cv
        val holder: Holder
        var v: View? = convertView
        val item = getItem(position)
        if (convertView == null) {
            holder = Holder()
            if (item.isSection) {
                convertView = inflater.inflate(
                    R.layout.order_history_list_view_items,
                    parent, false
                )
                holder.orderid = convertView
                        .findViewById(R.id.orderid) as TextView
                holder.orderDate = convertView
                        .findViewById(R.id.orderdate) as TextView
                holder.status = convertView
                        .findViewById(R.id.orderstatus) as TextView
                convertView.tag = holder
            } else if (item.isItem) {
                convertView = inflater.inflate(
                    R.layout.order_history_product,
                    parent, false
                )
                holder.productImage = convertView
                        .findViewById(R.id.productImage) as ImageView
                holder.productName = convertView
                        .findViewById(R.id.productName) as TextView
                holder.productPrice = convertView
                        .findViewById(R.id.product_price) as TextView
                convertView.tag = holder
            }

            v = convertView
        } else
            holder = convertView!!.tag as Holder

        // Binding runs for fresh and recycled views alike, so each field is overwritten every time
        // to keep a previous row's data from showing.
        if (item.isSection) {
            if (holder.orderid != null) {
                // For orderid 1234 this shows "Order ID: #1234 ", trailing space included.
                holder.orderid!!
                        .setText("Order ID: #" + item.orderid + " ")
            }

            if (holder.orderDate != null) {
                holder.orderDate!!.text = item.orderdate
            }
            if (holder.status != null) {
                // A null status label clears the text rather than leaving a recycled row's old
                // status in place.
                holder.status!!
                        .text = if (item.statusLabel != null)
                    item.statusLabel!!.uppercase()
                else
                    null
            }

            if (holder.status != null) {
                holder.status!!.setTextColor(getStatusColor(item.statusLabel))
            }
        } else if (item.isItem) {


            // An empty resolved URL hides the image view instead of loading, so a recycled product
            // row does not show a thumbnail that was visible before.
            val url = Utility.getImageUrl(item.imageUrl)
            if (!TextUtils.isEmpty(url)) {

                ImageDownloader.displayImage(
                    url, ImageDownloader.ResizingFormatter.THUMB, null,
                    holder.productImage!!, options
                )
                if (holder.productImage != null)
                    holder.productImage!!.show()
            } else {
                if (holder.productImage != null)
                    holder.productImage!!.hide()

            }

            if (holder.productName != null) {
                holder.productName!!.text = item.name
            }
            if (holder.productPrice != null) {
                holder.productPrice!!.text = CurrencyUtil.toCurrency(item.rowTotal)
            }
        }

        return v
    }

    // The label is lowercased before the prefix test against the tag_canceled string resource, and
    // a match gives red. Every other label, and null, gets order_status_color.
    private fun getStatusColor(status: String?): Int {
        val statusColor: Int
        if (status != null && status.lowercase().startsWith(context
                .getString(R.string.tag_canceled))
        ) {
            statusColor = Color.RED
        } else
            statusColor = ContextCompat.getColor(
                context,
                R.color.order_status_color
            )
        return statusColor
    }

    // Caches the child views of one inflated row. Header rows fill only the first three fields and
    // product rows only the last three, leaving the rest null, which is why binding checks each
    // for null.
    inner class Holder {
        var orderid: TextView? = null
        var orderDate: TextView? = null
        var status: TextView? = null
        var productName: TextView? = null
        var productPrice: TextView? = null
        var productImage: ImageView? = null
    }

    // Row types: 1 is a pinned sub-order header, 0 is a product row
    fun updateData(orderList: List<OrderHistoryResponse.Order>) {
        for (order in orderList) {
            val subOrders = order.subOrders
            for (subOrder in subOrders) {
                run {
                    val orderItem = OrderDetail.build(subOrder)
                    orderItem.type = 1
                    orderItem.parentOrderId = order.parentId
                    listdata.add(orderItem)
                }
                for (item in subOrder.items) {
                    val orderDetail = OrderDetail.build(subOrder, item)
                    orderDetail.parentOrderId = order.parentId
                    orderDetail.type = 0
                    listdata.add(orderDetail)
                }
            }
        }

    }

    fun clearData() {
        listdata.clear()
    }

    // Must cover both type values, 0 and 1, that updateData assigns; ListView requires
    // getItemViewType to stay below this count.
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    // Only sub-order header rows stick to the top while scrolling.
    override fun isItemViewTypePinned(viewType: Int): Boolean {
        return viewType == 1
    }

    override fun getCount(): Int {
        return listdata.size
    }

    override fun getItem(position: Int): OrderDetail {
        return listdata[position]
    }

    // Ids are positions, so they change whenever rows are cleared or reloaded.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
