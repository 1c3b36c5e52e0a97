/*
 * A ScrollView that passes each scroll position change to one optional listener, handing over
 * itself and the new and old x and y offsets after the base class has handled the change.
 */
package com.valririx.androida.kpay.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollViewListener;

public class ScrollViewExt extends ScrollView {

	private ScrollViewListener scrollViewListener = null;
	public ScrollViewExt(Context context) {
        super(context);
    }

	public ScrollViewExt(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces any earlier listener; passing null stops the forwarding.
	 */
	public void setScrollViewListener(ScrollViewListener scrollViewListener2) {
		this.scrollViewListener = scrollViewListener2;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
	   super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

}
