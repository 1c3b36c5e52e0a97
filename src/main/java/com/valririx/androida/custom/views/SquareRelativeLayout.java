/*
 * Lays out children like a RelativeLayout but forces its height to equal its width; the
 * constructors only forward to the matching superclass ones.
 */
package com.valririx.androida.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

	public SquareRelativeLayout(Context context) {
		super(context);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// Uses the width spec for both dimensions to keep the layout square
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, a width spec of EXACTLY 300px makes the layout 300 by 300, whatever height
		// the parent offered.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
