/*
 * Finds a view by id in a container view when one is set, otherwise in the activity's window, cast
 * to the type the caller expects.
 */
package cog.android.ui;

import android.app.Activity;
import android.view.View;

public class ViewGetter{
	private Activity mActivity;
	private View mContainer;
	
	public ViewGetter(Activity activity) {
		this(null, activity);
	}
	public ViewGetter(View container) {
		this(container, null);
	}
	public ViewGetter(View container, Activity activity) {
		mContainer=container;
		mActivity=activity;
	}
	
	public void setActivity(Activity activity){
		mActivity=activity;
	}
	public void setContainer(View container){
		mContainer=container;
	}
	public <V extends View> V getView(int id){
		// The container wins when both are set. With neither set the result is null.
		return (mContainer!=null)?(V)mContainer.findViewById(id):((mActivity!=null)?(V)mActivity.findViewById(id):null);
	}
	
	public <V extends View> V get(int id){
		return getView(id);
	}
}
