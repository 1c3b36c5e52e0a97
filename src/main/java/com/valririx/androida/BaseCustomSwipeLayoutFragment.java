package com.valririx.androida;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.valririx.androida.ui.customviews.CustomSwipeRefreshLayout;

import unnamed.SwipeRefreshCallbacks;

/**
 * Base fragment to be extended by other fragments, containing common swipe refresh logic for our CustomSwiperefresh Layout
 *
 */
public abstract class BaseCustomSwipeLayoutFragment extends BaseFragment implements SwipeRefreshCallbacks,
        CustomSwipeRefreshLayout.OnRefreshListener {
    /**
     * While true, the swipe hint is neither shown nor hidden.
     */
    public boolean refreshing;
    public CustomSwipeRefreshLayout swipeRefreshLayout;

    public enum ViewMode {LISTVIEW, SCROLLVIEW}

    @Override
    public void onRefresh() {
        refreshData();

    }

    /**
     * The hint is updated before the subclass callback runs.
     */
    @Override
    public void showSwipeHint() {
        showRefreshHint();
        onSwipeHintShown();
    }

    @Override
    public void hideSwipeHint() {
        hideRefreshHint();
        onSwipeHintHidden();
    }

    /**
     * Sets reference for swipe refresh layout view according to viewmode of fragment ViewMode can be either a ListView or ScrollView
     *
     * @param mode view mode // listview or scrollview
     */
    public void setRefreshViewMode(ViewMode mode) {

        // Does nothing until the content view exists. The layout is found by
        // getSwipeRefreshLayoutId.
        if (this.getContentView() != null)
        {
            swipeRefreshLayout = (CustomSwipeRefreshLayout) this.getContentView().findViewById(getSwipeRefreshLayoutId());

            switch (mode) {
                case LISTVIEW:
                    if (this.getListView() != null) {
                        swipeRefreshLayout.setListview(this.getListView());
                    }
                    break;
                case SCROLLVIEW:
                    if (this.getScrollView() != null) {
                        swipeRefreshLayout.setScrollView(getScrollView());
                    }
                    break;
                default:
                    break;
            }

            // The colors and listener are set in every mode, even when no list or scroll view is
            // returned.
            swipeRefreshLayout.setColorScheme();
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    /**
     * Convenience method to set view mode to list view
     */
    public void useListViewMode() {
        setRefreshViewMode(ViewMode.LISTVIEW);
    }

    /**
     * Returns the list view to attach to the swipe refresh layout
     *
     * @return listview
     */
    public abstract AbsListView getListView();


    /**
     * Returns the scroll view to attach to the swipe refresh layout
     *
     * @return scrollview
     */
    public abstract ScrollView getScrollView();

    /**
     * Returns the content view that contains the swipe refresh layout
     *
     * @return content view
     */

    public abstract View getContentView();


    /**
     * Shows the swipe text and hides the action bar layout.
     */
    protected void showSwipeText() {
        // Any exception is logged and swallowed, so toggling the hint never ends the caller.
        try {
            activity.swipeViewText.setVisibility(View.VISIBLE);
            activity.actionBarLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            Log.e("Abs custom swipe:", ex.getMessage(), ex);
        }
    }

    /**
     * Hides the swipe text and shows the action bar layout.
     */
    protected void hideSwipeText() {
        try {
            activity.swipeViewText.setVisibility(View.GONE);
            activity.actionBarLayout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Log.e("Abs custom swipe:", ex.getMessage(), ex);
        }
    }

    /**
     * Handles refresh hint to user i.e show "swipe down to refresh" hint
     */
    protected void showRefreshHint() {
        if (!refreshing) {
            activity.swipeViewText.setText(activity.getResources().getString(R.string.swipe_down_to_refresh));
            showSwipeText();
        }
    }


    /**
     * Handles hiding refresh hint to user i.e hide "swipe down to refresh" hint
     */
    protected void hideRefreshHint() {
        if (!refreshing) {
            hideSwipeText();
        }
    }


}
