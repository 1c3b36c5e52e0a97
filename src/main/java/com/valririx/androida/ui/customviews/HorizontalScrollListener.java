/*
 * Callback interface that receives a view's horizontal scroll offset in scrollX.
 */
package com.valririx.androida.ui.customviews;

public interface HorizontalScrollListener {
    void onScrollChanged(int scrollX);
}
