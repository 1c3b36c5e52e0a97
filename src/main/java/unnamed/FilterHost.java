package unnamed;

/** Hears a horizontal scroll view of filters scroll, with its new horizontal position. */
public interface FilterHost {

    /**
     * scrollX is the horizontal position after the scroll, as the view reports it.
     */
    void onScrollChanged(int scrollX);
}
