package cog.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ScrollUtil {
	private static Handler mainHandler=new Handler(Looper.getMainLooper());
	
	/**
	 * Scroll the scrollview till view
	 * @param scrollContainer
	 * @param view This view's bottom is used
	 */
	public static void scrollToView(final View scrollContainer, final View view){
		if(scrollContainer==null || view==null){
			return;
		}
		// Posting to the main looper runs the scroll after pending layout, so getBottom reflects
		// the laid-out position and callers may invoke this from any thread.
		if(mainHandler!=null){
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					scrollContainer.scrollTo(0, view.getBottom());
				}
			});
		}else{
			scrollContainer.scrollTo(0, view.getBottom());
		}
	}
}
