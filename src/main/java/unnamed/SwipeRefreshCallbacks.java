package unnamed;

/** A KPay page with pull to refresh: the layout's id, and what a pull does (each page implements its names). */
public interface SwipeRefreshCallbacks {

    /**
     * The only method without a default; the others are optional hooks.
     */
    int getSwipeRefreshId();

    /** A pull asks for the next page. */
    default void loadNextPage() {
    }

    default void onLoadMore() {
    }

    /** A pull started. */
    default void onLoadStart() {
    }

    default void onRefreshStart() {
    }

    /** A pull was let go. */
    default void onLoadEnd() {
    }

    default void onRefreshEnd() {
    }
}
