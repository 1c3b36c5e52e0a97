/*
 * A ListView that, when its height is not fixed, grows to fit its items so it can sit inside
 * another scrolling parent, and acts as its own scroll and touch listener. onScroll and onTouch
 * both read scrollState and nudge the list by one pixel in opposite directions, but only when the
 * adapter holds more than 999 items and scrollState equals SCROLL_STATE_FLING.
 */
package com.valririx.androida.kpay.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {
	private int scrollState = -1;

	public NestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setOnScrollListener(this);
		this.setOnTouchListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.getAdapter() != null && this.getAdapter().getCount() > 999 && scrollState == SCROLL_STATE_FLING) {
			scrollBy(0, -1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {

	}

	// Unless the height is exact, the list is as tall as its first 999 items and their dividers.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int height = 0;
		if (heightSpecMode != MeasureSpec.EXACTLY) {
			ListAdapter adapter = this.getAdapter();
			if (adapter == null || adapter.isEmpty()) {
				height = 0;
			} else {
				int i = 0;
				for (; i < adapter.getCount() && i < 999; i++) {
					// Each item comes from getView with no recycled view, so measuring costs one
					// getView call per item, up to 999.
					View listItem = adapter.getView(i, null, this);
					if (listItem instanceof ViewGroup) {
						// ViewGroup items get wrap-content AbsListView params so they can be
						// measured even when getView returned them without params.
						listItem.setLayoutParams(
								new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					listItem.measure(widthMeasureSpec, heightMeasureSpec);
					height += listItem.getMeasuredHeight();
				}

				// One divider is added per measured item: three 40px items with a 2px divider give
				// 120 + 3 * 2 = 126.
				height += i * this.getDividerHeight();
			}

			// Under AT_MOST the summed height is capped at the parent's limit; under UNSPECIFIED
			// it stays as summed.
			if ((heightSpecMode == MeasureSpec.AT_MOST) && (heightSize < height || height > heightSize)) {
				height = heightSize;
			}
		} else {
			// With an EXACTLY spec the height already set by super.onMeasure is kept.
			height = getMeasuredHeight();
		}
		this.setMeasuredDimension(getMeasuredWidth(), height);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (this.getAdapter() != null && this.getAdapter().getCount() > 999 && scrollState == SCROLL_STATE_FLING) {
			scrollBy(0, 1);
		}

		// Returning false leaves the event to the list's normal touch handling.
		return false;
	}
}
