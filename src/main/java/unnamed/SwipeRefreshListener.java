/*
 * Relays the swipe layout's three events to the page, calling two interface methods for each in a
 * fixed order: next page before load more, load start before refresh start, and load end before
 * refresh end. Both have empty defaults, so a page overrides whichever name it uses.
 */
package unnamed;

import com.valririx.androida.ui.customviews.CustomSwipeRefreshLayout;

/** Passes a KPay page's pulls to refresh on to it. */
public class SwipeRefreshListener implements CustomSwipeRefreshLayout.OnRefreshListener {

    private final SwipeRefreshCallbacks page;

    public SwipeRefreshListener(SwipeRefreshCallbacks page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        page.loadNextPage();
        page.onLoadMore();
    }

    @Override
    public void onDragUp() {
        page.onLoadStart();
        page.onRefreshStart();
    }

    @Override
    public void onCancel() {
        page.onLoadEnd();
        page.onRefreshEnd();
    }
}
