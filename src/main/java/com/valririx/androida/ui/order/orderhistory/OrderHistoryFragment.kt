/*
 * Hosts the order-history list: it inflates the layout, attaches itself to a presenter supplied by
 * a subclass, and asks that presenter for history once the view exists. The presenter then drives
 * the screen through the View methods here. It wires the injected adapter into the pinned list,
 * pushes order pages into it or clears it, and toggles the refresh and error UI. Scroll callbacks
 * record the visible window and request the next page when the list stops at its last row, while
 * pull-to-refresh and row clicks are forwarded to the presenter.
 */
package com.valririx.androida.ui.order.orderhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ScrollView
import android.widget.TextView

import com.valririx.androida.R
import com.valririx.androida.data.remote.response.order.OrderDetail
import com.valririx.androida.data.remote.response.order.OrderHistoryResponse
import com.valririx.androida.data.remote.response.ordermappings.OrderMappingData
import com.valririx.androida.extensions.hide
import com.valririx.androida.ui.base.BaseCustomSwipeLayoutFragment
import com.valririx.androida.ui.customviews.PinnedSectionListView
import com.valririx.androida.ui.order.orderdetails.OrderDetailsFragment

import javax.inject.Inject

abstract class OrderHistoryFragment : BaseCustomSwipeLayoutFragment(), AbsListView.OnScrollListener, OrderHistoryContract.View {

    /**
     * Must be assigned by a subclass before onViewCreated, which attaches and uses it; reading it
     * while unset throws.
     */
    open lateinit var myOrderPresenter: OrderHistoryContract.Presenter

    @Inject
    lateinit var orderHistoryAdapter: OrderHistoryAdapter

    private lateinit var mainView: View
    private var currentScrollState = 0
    private var currentFirstVisibleItem = 0
    private var currentVisibleItemCount = 0
    private var currentTotalItemCount = 0

    override fun getMainView(): View {
        return mainView
    }

    /**
     * Looks the list up on every call, so it only works after onCreateView has produced the view.
     */
    override fun getListView(): AbsListView {
        return requireView().findViewById<PinnedSectionListView>(R.id.orders_list_view)
    }

    override fun getScrollView(): ScrollView? {
        return null
    }

    override fun getSwipeViewId(): Int {
        return R.id.swipe
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        mainView = inflater.inflate(R.layout.fragment_myorders_layout, container, false)
        return mainView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Presenter teardown runs after the base view teardown, each time the view is destroyed.
        myOrderPresenter.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myOrderPresenter.attachView(this)
        // Attaching comes before the request so the presenter has a view to drive when it
        // responds.
        myOrderPresenter.getOrderHistory()
    }

    /**
     * Not called from this fragment's lifecycle methods. The presenter invokes it through the View
     * contract to bind the adapter and the click and scroll listeners.
     */
    override fun prepareViews() {
        initSwipeView()
        requireView().findViewById<PinnedSectionListView>(R.id.orders_list_view)!!
            .adapter = orderHistoryAdapter
        requireView().findViewById<PinnedSectionListView>(R.id.orders_list_view)!!
            .onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val orderDetail = orderHistoryAdapter.getItem(position)
            myOrderPresenter.orderItemClick(orderDetail)
        }

        requireView().findViewById<PinnedSectionListView>(R.id.orders_list_view)!!
            .setOnScrollListener(this)
    }

    override fun hideMyOrdersHeader() {
        requireView().findViewById<TextView>(R.id.headerTitleForMyOrders)!!.hide()
        requireView().findViewById<View>(R.id.fragment_product_detail_v_title_separator)!!.hide()
    }

    override fun clearAdapterData() {
        orderHistoryAdapter.clearData()
        orderHistoryAdapter.notifyDataSetChanged()
    }

    override fun updateAdapterData(newData: List<OrderHistoryResponse.Order>) {

        orderHistoryAdapter.updateData(newData)
        orderHistoryAdapter.notifyDataSetChanged()
    }

    override fun hideNoResponseUI() {
        requireView().findViewById<TextView>(R.id.tvNoResponse)!!.visibility = View.GONE
    }

    /**
     * Opens details only for product rows. It passes the row and the possibly null status mapping
     * under the ORDER_DETAILS and STATUS_MAPPING keys.
     */
    override fun openOrderDetailPage(orderDetail: OrderDetail, orderMappingData: OrderMappingData?) {
        if (orderDetail.isItem) {
            val fragment = OrderDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable("ORDER_DETAILS", orderDetail)
            bundle.putParcelable("STATUS_MAPPING", orderMappingData)
            fragment.arguments = bundle
            mActivity.pushFragments(fragment, true)

        }
    }

    override fun showSwipeDownText() {
        mActivity.swipeViewText!!.text = mActivity.resources.getString(R.string.refreshing)
        mActivity.swipeViewText!!.visibility = View.VISIBLE
        mActivity.actionBarLayout!!.visibility = View.GONE
    }

    override fun showRefreshing() {
        swipeView.setRefreshing(true)
        isRefreshing = true

    }

    override fun stopRefreshing() {
        // Restores the activity's action bar hidden by showSwipeDownText and clears the swipe
        // indicator.
        isRefreshing = false

        mActivity.swipeViewText!!.visibility = View.GONE
        mActivity.actionBarLayout!!.visibility = View.VISIBLE
        swipeView.setRefreshing(false)
    }

    /**
     * Errors also end any refresh in progress.
     */
    override fun showErrorMessage(error: String) {
        requireView().findViewById<TextView>(R.id.tvNoResponse)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNoResponse)!!.text = error
        stopRefreshing()
    }

    override fun showErrorMessage(resourceId: Int) {
        showErrorMessage(getString(resourceId))
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        currentScrollState = scrollState
        isScrollCompleted()
    }

    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        currentFirstVisibleItem = firstVisibleItem
        currentVisibleItemCount = visibleItemCount
        currentTotalItemCount = totalItemCount
    }

    /**
     * Requests the next page only once scrolling goes idle with the last row in view. Example: 15
     * first visible, 5 visible and 20 total gives 15 + 5 == 20, so a page is requested. A visible
     * count of 0, as before any onScroll call or with an empty list, skips the check.
     */
    private fun isScrollCompleted() {
        if (currentVisibleItemCount > 0 && currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (currentFirstVisibleItem + currentVisibleItemCount == currentTotalItemCount) {
                myOrderPresenter.requestNextPageOrderHistory()
            }
        }
    }

    override fun doOnCustomSwipeRefresh() {
        // Passes the refreshing flag, which showRefreshing sets and stopRefreshing clears.
        myOrderPresenter.onSwipeDownRefresh(isRefreshing)
    }

    /**
     * Cancelling or dragging a swipe needs no handling here.
     */
    override fun doOnCustomSwipeCancel() {

    }

    override fun doOnCustomSwipeDragUp() {

    }


}
