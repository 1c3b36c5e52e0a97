/*
 * A horizontal scroller that fills its single child container with views from a BaseAdapter. It
 * can scroll a chosen item to the middle of the screen and mark that item with a border drawable.
 * Scroll offsets are forwarded to a FilterHost listener whenever one is set. setCenter uses
 * selectedIndex to clear the previous item's background and margins before marking the new one.
 */
package com.valririx.androida.custom.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.valririx.androida.R;

import unnamed.FilterHost;
import unnamed.InvalidLayoutException;

public class CustomHorizontalScrollview extends HorizontalScrollView{

	/**
	 * Kept so setCenter can cast it to Activity to read the display width, so it must be an
	 * Activity context.
	 */
	final Context context;

	private int selectedIndex = 0;
	private FilterHost scrollListener;

	public CustomHorizontalScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setSmoothScrollingEnabled(true);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener!=null){
			scrollListener.onScrollChanged(l);
		}
	}

	public void setOnScrollListener(FilterHost listener){
		scrollListener = listener;
	}

	public void setAdapter(BaseAdapter adapter){
		try {
			fillAdapter(adapter);
		} catch (InvalidLayoutException e) {
			e.printStackTrace();
		}
	}	

	/**
	 * The scroller must already hold its container child; an empty scroller throws, and setAdapter
	 * catches and prints the exception. A null adapter leaves the existing children untouched.
	 */
	private void fillAdapter(BaseAdapter adapter) throws InvalidLayoutException {
		if(getChildCount()==0){
			throw new InvalidLayoutException("CenterLockHorizontalScrollView must have one child");
		}
		if(adapter==null){
			return;
		}
		ViewGroup scrollGroup = ((ViewGroup)getChildAt(0));
		scrollGroup.removeAllViews();
		for(int i=0; i<adapter.getCount();i++){
			View view = adapter.getView(i, null, null);
			// A view can have only one parent, so an adapter view reused from elsewhere is
			// detached first; otherwise addView would throw.
			if(view!=null && view.getParent()!=null){
				ViewGroup group = (ViewGroup)view.getParent();
				group.removeView(view);
			}
			scrollGroup.addView(view);
		}
	}

	public void setCenter(int index){
		ViewGroup scrollGroup = (ViewGroup)getChildAt(0);
		View selectedItem = scrollGroup.getChildAt(selectedIndex);
		if(selectedItem!=null){
			selectedItem.setBackgroundColor(Color.TRANSPARENT);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			selectedItem.setLayoutParams(params);
		}

		View centerItem = scrollGroup.getChildAt(index);
		// Uses the display width rather than the scroller's own width, so the centering assumes
		// the scroller spans the screen.
		int windowWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();

		centerItem.setBackgroundResource(R.drawable.border);

		// Places the item's midpoint at the screen midpoint. With a display 1080 wide, an item at
		// left 900 and 200 wide gives 900 - 540 + 100 = 460.
		int scrollX = (centerItem.getLeft() - (windowWidth)/2) + centerItem.getWidth()/2;

		smoothScrollTo(scrollX, 0);
		selectedIndex = index;
	}
}
