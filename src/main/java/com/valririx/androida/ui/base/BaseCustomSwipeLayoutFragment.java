package com.valririx.androida.ui.base;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.CustomSwipeRefreshLayout;
import com.valririx.androida.ui.interfaces.ICustomSwipeBase;

/**
 * A fragment with pull-to-refresh. It passes the swipe layout's refresh, drag and cancel events to
 * the doOnCustomSwipe hooks and tracks the list's scroll position for paging.
 */
public abstract class BaseCustomSwipeLayoutFragment extends BaseFragment implements ICustomSwipeBase, CustomSwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {

    /**
     * Set through setIsRefreshing. While true, drag and cancel leave the swipe text alone, so the
     * refreshing text stays up.
     */
    protected boolean isRefreshing;
    // the scroll position of the list, kept by onScrollStateChanged and onScroll
    protected int currentScrollState;
    protected int currentFirstVisibleItem;
    protected int currentVisibleItemCount;
    protected int currentTotalItemCount;
    protected int currentLastItem;
    protected CustomSwipeRefreshLayout swipeView;
    public abstract AbsListView getListView();
    public abstract ScrollView getScrollView();
    public abstract View getMainView();

    @Override
    public void onRefresh() {
        doOnCustomSwipeRefresh();
    }

    @Override
    public void onDragUp() {
        // The common task runs before the subclass hook, so the hook sees the swipe text already
        // in place.
        commonTask_swipeDragUp();
        doOnCustomSwipeDragUp();
    }

    @Override
    public void onCancel() {
        commonTask_swipeCancel();
        doOnCustomSwipeCancel();
    }


    /**
     * Inits the swipe to refresh.
     *
     * @param targetView the target view
     */
    public void initSwipeView(TargetView targetView) {

        /**
         * If the passed in source layout is null, do not initialize this.
         *
         */
        if (getMainView() == null)
            return;

        swipeView = (CustomSwipeRefreshLayout) getMainView().findViewById(getSwipeViewId());
        // Only the chosen target is wired. A null list or scroll view leaves the layout with no
        // target, but the colour scheme and listener are still set.
        switch (targetView) {
            case LISTVIEW:
                if (getListView() != null)
                    swipeView.setListview(getListView());
                break;
            case SCROLLVIEW:
                if (getScrollView() != null)
                    swipeView.setScrollView(getScrollView());
                break;
        }
        swipeView.setColorScheme();
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void initSwipeView() {
        initSwipeView(TargetView.LISTVIEW);
    }

    // Responsible for setting the swipe text to show
    protected void showSwipeText() {
        // The swipe text and the action bar take turns: when one is visible the other is gone.
        try {
            mActivity.getSwipeViewText().setVisibility(View.VISIBLE);
            mActivity.getActionBarLayout().setVisibility(View.GONE);
        } catch (Exception e) {
            // Din't want it to crash here!
            Log.e("Abs custom swipe:", e.getMessage(), e);

        }
    }

    protected void hideSwipeText() {
        try{
            mActivity.getSwipeViewText().setVisibility(View.GONE);
            mActivity.getActionBarLayout().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Din't want it to crash here!
            Log.e("Abs custom swipe:", e.getMessage(), e);

        }
    }

    protected void commonTask_swipeDragUp() {
        /**
         * There are cases where the user has already started refreshing,
         * but then the user changes the screen's orientation, and then the user
         * proceeds to drag up again thereby wanting to cancel the refresh but again changes the orientation
         * before finally releasing the screen. Since all is possible, this check is put in place, so that
         * we don't replace the "refreshing text" with the "drag text"
         *
         */
        if (isRefreshing)
            return;

        mActivity.getSwipeViewText().setText(mActivity.getResources().getString(R.string.swipe_down_to_refresh));
        showSwipeText();
    }

    protected void commonTask_swipeCancel() {
        if (isRefreshing)
            return;
        hideSwipeText();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Holds one of the AbsListView SCROLL_STATE_ values.
        currentScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
        currentTotalItemCount = totalItemCount;
        // This is one past the last visible position: first 10 with 5 visible gives 15, the index
        // after item 14.
        currentLastItem = firstVisibleItem + visibleItemCount;
    }

    /**
     * True when the list shows its last item
     */
    protected boolean isScrollToEnd() {
        // A list that shows no items never counts as at the end, even when it is empty. First 20,
        // 5 visible, 25 total gives 25 >= 25, so true.
        return currentVisibleItemCount > 0 && currentFirstVisibleItem + currentVisibleItemCount >= currentTotalItemCount;
    }

    /**
     * Loads the next page of the list: the fragments whose lists have pages override it
     */
    protected void scrollToNextPage() {
    }

    public enum TargetView {LISTVIEW, SCROLLVIEW}


    /**
     * Keep this true for the whole refresh, or a drag during it replaces the refreshing text with
     * the drag text.
     */
    public void setIsRefreshing(boolean isRefreshing){
        this.isRefreshing = isRefreshing;
    }


}
