/*
 * A LinearLayout that acts as a single Checkable and mirrors its state onto the Checkable views
 * inside it. After inflation it walks its whole subtree once and keeps those views in a list.
 * setChecked copies the new state onto each of them, and toggle flips each of them. Measuring
 * gives every direct child an equal share of the measured width and the full measured height.
 */
package com.valririx.androida.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckableRelativeLayout extends LinearLayout implements Checkable {

    private boolean checked;

    /**
     * Filled only in onFinishInflate, so views added after inflation are not mirrored. Before
     * inflation the list is empty, so setChecked and toggle change only this view's own flag.
     */
    private List<Checkable> checkables;

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initState(attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initState(attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checkedd) {
        this.checked = checkedd;

        for (Checkable c : checkables) {
            c.setChecked(checkedd);
        }

    }

    @Override
    public void toggle() {
        this.checked = !this.checked;

        for (Checkable c : checkables) {
            c.toggle();
        }

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The superclass measures first, then each child is re-measured with exact specs. With a
        // measured width of 301 and three children, each gets exactly 100 wide at the full height,
        // and integer division drops the extra pixel.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                MeasureSpec.EXACTLY);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() / getChildCount(), MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++){
            View v = getChildAt(i);
            v.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int count = this.getChildCount();

        for (int i = 0; i < count ; i++) {
            final View child = this.getChildAt(i);
            collectCheckables(child);

        }
    }

    /**
     * Starts unchecked with an empty list, which is ready before onFinishInflate adds to it.
     */
    private void initState(AttributeSet attrs) {
        this.checked = false;
        this.checkables = new ArrayList<Checkable>(5);

    }

    /**
     * Depth-first walk; a view that is both Checkable and a ViewGroup is added, and its children
     * are searched too.
     */
    private void collectCheckables(View v) {
        if (v instanceof Checkable) {
            this.checkables.add((Checkable) v);

        }

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)v;

            final int count = vg.getChildCount();

            for (int i = 0; i < count ; i++) {
                collectCheckables(vg.getChildAt(i));

            }
        }
    }
}
