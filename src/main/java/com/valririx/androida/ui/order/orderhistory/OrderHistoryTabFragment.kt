/*
 * Builds the order history screen as two labelled tabs over a ViewPager and keeps the two in step.
 * The pager's adapter is sized from the tab count, so the tabs added here decide how many pages
 * exist. Swiping a page updates the selected tab, and tapping a tab moves the pager. The child
 * fragments are managed by this fragment's childFragmentManager, and the activity's sliding menu
 * is hidden on every resume.
 */
package com.valririx.androida.ui.order.orderhistory

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valririx.androida.R
import com.valririx.androida.ui.base.BaseFragment

class OrderHistoryTabFragment : BaseFragment() {


    companion object {
        private const val SCREEN_NAME = "Order_History_Tab"
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true)

        val view = inflater.inflate(R.layout.fragment_ordershistory_tab, container, false)
        val tabLayout = view.findViewById<TabLayout>(R.id.fragment_orderhistory_tab_layout)
        tabLayout.addTab(tabLayout.newTab().setText("Valririx Orders"))
        tabLayout.addTab(tabLayout.newTab().setText("Yudala Orders"))

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        val viewPager = view.findViewById(R.id.fragment_orderhistory_pager) as ViewPager

        // Tabs must be added before this line, since tabCount fixes the adapter's page count here.
        val adapter = OrderHistoryTabAdapter(childFragmentManager, tabLayout.tabCount)
        viewPager.adapter = adapter
        // Swiping the pager selects the matching tab.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions match pager positions one to one.
                viewPager.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        return view
    }

    override fun onResume() {
        super.onResume()
        mActivity.hideSlidingMenu()
    }

    override fun getScreenName(): String {
        return SCREEN_NAME
    }
}
