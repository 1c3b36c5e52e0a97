/*
 * Computes a size for the list by measuring its items one at a time. Along the orientation axis
 * the item sizes, margins included, are summed, and across it the first item's size is used. An
 * EXACTLY spec overrides either total before both values are passed to d.
 */
package com.valririx.androida.custom.views;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CustomLinearLayoutManager extends LinearLayoutManager
{
    /**
     * Scratch pair reused for every item: index 0 holds the width plus the left and right margins,
     * and index 1 holds the height plus the top and bottom margins.
     */
    private int[] childSizes = new int[2];

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
        c(false);
    }

    /**
     * Loops over positions up to D(). Example with f() equal to HORIZONTAL and items 100, 120 and
     * 80 wide and 50, 60 and 40 tall: width becomes 300 and height stays 50, the first item's
     * height.
     */
    @Override
    public void a(RecyclerView.m recycler, RecyclerView.q state, int widthSpec, int heightSpec)
    {
        int auxiliaryWidth = View.MeasureSpec.getMode(widthSpec);
        int auxiliaryHeight = View.MeasureSpec.getMode(heightSpec);
        int auxiliaryWidthSize = View.MeasureSpec.getSize(widthSpec);
        int auxiliaryHeightSize = View.MeasureSpec.getSize(heightSpec);
        int height = 0;
        int width = 0;

        for (int i = 0; i < D(); i++)
        {
            measureChild(recycler, i, widthSpec, heightSpec, childSizes);
            if (f() == LinearLayoutManager.HORIZONTAL)
            {
                width += childSizes[0];
                height = i == 0 ? childSizes[1] : height;
            }
            else
            {
                height += childSizes[1];
                width = i == 0 ? childSizes[0] : width;
            }
        }
        // Only an EXACTLY spec replaces the computed size; AT_MOST and UNSPECIFIED keep the summed
        // value, even when it exceeds the given size.
        switch (auxiliaryWidth)
        {
            case View.MeasureSpec.EXACTLY:
                width = auxiliaryWidthSize;
        }
        switch (auxiliaryHeight)
        {
            case View.MeasureSpec.EXACTLY:
                height = auxiliaryHeightSize;
        }

        d(width, height);
    }

    private void measureChild(RecyclerView.m recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {

        View view = recycler.c(position);

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            // The sums y() + A() and z() + B() go in as the padding argument of
            // getChildMeasureSpec, which removes them from the space the parent offers.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    y() + A(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    z() + B(), p.height);

            view.measure(childWidthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            recycler.a(view);
        }

    }
}
