package cog.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import cog.android.ui.ScreenUtil;

public class OrientationLocker {

	@SuppressLint("NewApi")
	public static void lock(Activity activity) {
		final Display screenDisplay = activity.getWindowManager().getDefaultDisplay();
		int rotation = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
							? screenDisplay.getRotation()
							: screenDisplay.getOrientation();
		int screenW, screenH;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			screenDisplay.getSize(size);
			screenW = size.x;
			screenH = size.y;
		} else {
			screenW = ScreenUtil.getWidth(activity);
			screenH = ScreenUtil.getHeight(activity);
		}
		
		switch(rotation) {
		case Surface.ROTATION_0:
		case Surface.ROTATION_180:
			if(screenW >= screenH)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Surface.ROTATION_90:
		case Surface.ROTATION_270:
			if(screenW >= screenH)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
	}

	
}
