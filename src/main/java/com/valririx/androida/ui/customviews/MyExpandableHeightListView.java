/*
 * A ListView that, while expanded, measures itself against an effectively unbounded height so that
 * every row gets laid out. It then copies that measured height into its layout params, so the
 * parent sizes it to its full content.
 */
package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyExpandableHeightListView extends ListView {
    /**
     * Starts true, and setExpanded only ever sets it to true.
     */
    private boolean expanded = true;

    public MyExpandableHeightListView(Context context) {
        super(context);
    }

    public MyExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Measure with the largest possible height so every row is laid out
            int heightMeasureSpecActual = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpecActual);
            // Copying the measured height into the layout params makes the parent give the list
            // its full content height on the next layout pass.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded() {
        expanded = true;
    }
}
