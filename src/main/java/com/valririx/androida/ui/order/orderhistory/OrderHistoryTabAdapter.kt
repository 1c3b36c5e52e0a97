/*
 * Supplies the two order-history tab fragments to a ViewPager: position 0 is the Valririx list, 1
 * is the Yudala list, and any other position throws. The count comes from the caller, so it must
 * not exceed two.
 */
package com.valririx.androida.ui.order.orderhistory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryFragment
import com.valririx.androida.ui.order.orderhistory.yudala.YudalaOrderHistoryFragment

class OrderHistoryTabAdapter(fm: FragmentManager, private val mNumOfTabs: Int) :
        FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return ValririxOrderHistoryFragment()
            1 -> return YudalaOrderHistoryFragment()
            else -> throw IndexOutOfBoundsException("tab $position")
        }
    }

    override fun getCount(): Int {
        return mNumOfTabs
    }
}
