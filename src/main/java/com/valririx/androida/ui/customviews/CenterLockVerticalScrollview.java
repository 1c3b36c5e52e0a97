/*
 * A vertical scroller that fills its single child container from a BaseAdapter and can scroll a
 * chosen item to its own vertical middle. It can also append an animated progress view after the
 * items and remove it again. container is set only when an adapter is filled, so the progress
 * methods do nothing before that. The progress view is found by its tag, and showProgress first
 * removes any earlier one.
 */
package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cog.android.ui.ScreenUtil;

import com.valririx.androida.R;

public class CenterLockVerticalScrollview extends ScrollView{

	private final Context context;

	private ViewGroup container;

	private int selectedIndex = 0;

	public CenterLockVerticalScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setSmoothScrollingEnabled(true);
	}

	/**
	 * Catches only the IllegalStateException thrown for an empty scroller, while
	 * setAdapterWithProgress catches any exception.
	 */
	public void setAdapter(BaseAdapter adapter) {
		try {
			fillAdapter(adapter,false);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}	
	public void setAdapterWithProgress(BaseAdapter adapter) {
		try {
			fillAdapter(adapter,true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fillAdapter(BaseAdapter adapter, boolean showProgress) {
		if (getChildCount() == 0) {
			throw new IllegalStateException("CenterLockHorizontalScrollView must have one child.");
		}
		if (adapter == null) {
			return;
		}
		// Stored so showProgress and hideProgress can reach the same container later.
		container = (ViewGroup) getChildAt(0);
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, null, container));
		}
		if(showProgress){
			showProgress();
		}
	}

	public void setCenter(int index) {
		ViewGroup scrollGroup = (ViewGroup) getChildAt(0);
		View selectedItem = scrollGroup.getChildAt(selectedIndex);
		selectedItem.setBackgroundColor(Color.parseColor("#64CBD8"));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		selectedItem.setLayoutParams(params);

		View centerItem = scrollGroup.getChildAt(index);
		// Uses this view's own height, so the centering works within the scroller rather than the
		// screen.
		int windowHeight = getHeight();

		// Places the item's midpoint at the visible midpoint. With a height of 800, item top 1000
		// and item height 100, this gives 1000 - 400 + 50 = 650.
		int scrollY = (centerItem.getTop() - (windowHeight)/2) + centerItem.getHeight()/2;

		smoothScrollTo(0, scrollY);
		selectedIndex = index;
	}
	private void showProgress(){
		if(container!=null){
			hideProgress();
			// Added after the adapter views, so the indicator appears at the end of the list,
			// centered, with 20-pixel margins on each side.
			GifMovieView progress = new GifMovieView(context);
			progress.setMovieResource(R.drawable.smiler_progress);
			progress.setTag("smiler_progress");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.bottomMargin=20;
			params.topMargin=20;
			params.leftMargin=20;
			params.rightMargin=20;
			container.addView(progress, params);
		}
	}
	public void hideProgress(){
		if(container!=null){
			// findViewWithTag returns null when no view carries the tag, in which case nothing is
			// removed.
			GifMovieView toRemove = (GifMovieView) container.findViewWithTag("smiler_progress");
			if(toRemove!=null){
				container.removeView(toRemove);
			}
		}
	}
}
