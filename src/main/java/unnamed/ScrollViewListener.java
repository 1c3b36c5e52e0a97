package unnamed;

import com.valririx.androida.kpay.adapter.ScrollViewExt;

/** Hears a scroll view scroll. */
public interface ScrollViewListener {

    /**
     * x and y are the new scroll offsets, oldx and oldy the previous ones.
     */
    void onScrollChanged(ScrollViewExt view, int x, int y, int oldx, int oldy);
}
