package com.valririx.androida.ui.order.orderhistory

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryFragment
import com.valririx.androida.ui.order.orderhistory.yudala.YudalaOrderHistoryFragment

class OrderHistoryTabAdapter(fm: FragmentManager, private val mNumOfTabs: Int) :
        FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment? {
        when (position) {
            0 -> return ValririxOrderHistoryFragment()
            1 -> return YudalaOrderHistoryFragment()
            else -> return null
        }
    }

    override fun getCount(): Int {
        return mNumOfTabs
    }
}
