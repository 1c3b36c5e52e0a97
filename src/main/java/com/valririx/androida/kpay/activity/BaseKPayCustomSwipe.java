/*
 * Abstract screen base that looks up a custom swipe-refresh layout in the container by the id
 * getSwipeRefreshId returns, sets its colors and hands refresh gestures to a listener wrapping
 * this screen. It needs attach to have set the container first.
 */
package com.valririx.androida.kpay.activity;

import com.valririx.androida.ui.customviews.CustomSwipeRefreshLayout;

import unnamed.SwipeRefreshCallbacks;
import unnamed.SwipeRefreshListener;

public abstract class BaseKPayCustomSwipe extends KPayBase implements SwipeRefreshCallbacks {

    protected CustomSwipeRefreshLayout refreshLayout;

    public void setupSwipeRefresh(){
        refreshLayout = (CustomSwipeRefreshLayout) container.findViewById(getSwipeRefreshId());
        refreshLayout.setColorScheme();
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
    }
}
