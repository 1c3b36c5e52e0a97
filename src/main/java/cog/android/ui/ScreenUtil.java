/*
 * Sorts the current screen into the configuration's size buckets and the display density buckets,
 * and reports the display size in pixels. The size checks mask screenLayout and compare it to one
 * bucket. The density checks go through getDPI, and getWidth and getHeight read the same metrics
 * through getDisplayMetrics. Every public method answers false or -1 for a null context instead of
 * throwing.
 */
package cog.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

public class ScreenUtil {
	/**
	 * టాబ్లెట్ స్క్రీన్ కు ఉపయోగించుకొను
	 */
	public static boolean isLargeScreen(Context context){
		// The mask keeps only the size bits of screenLayout, so at most one of the four size
		// checks is true for a configuration, and none is true when the bucket is undefined.
		return (context == null ? false : ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE));
	}
	
	/**
	 * Normal size screens
	 */
	public static boolean isNormalScreen(Context context){
		return (context == null ? false : ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL));
	}
	
	/**
	 * Small devices like galaxy ace
	 */
	public static boolean isSmallScreen(Context context){
		return (context == null ? false : ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL));
	}
	
	/**
	 * Very large tablets
	 */
	public static boolean isXLargeScreen(Context context){
		return (context == null ? false : ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE));
	}
	
	/**
	 * getDisplayMetrics returns null only for a null context, so -1 here means no context was
	 * given.
	 */
	public static int getDPI(Context context){
		DisplayMetrics dm = getDisplayMetrics(context);
		if(dm != null){
			return dm.densityDpi;
		}
		return -1;
	}
	
	/**
	 * HIGH
	 */
	public static boolean isDpiHigh(Context context){
		// The comparison is exact, so a densityDpi lying between two bucket constants makes every
		// isDpi check false.
		return (context == null ? false : (getDPI(context) == DisplayMetrics.DENSITY_HIGH));
	}
	
	/**
	 * LOW
	 */
	public static boolean isDpiLow(Context context){
		return (context == null ? false : (getDPI(context) == DisplayMetrics.DENSITY_LOW));
	}
	/**
	 * MEDIUM
	 */
	public static boolean isDpiMedium(Context context){
		return (context == null ? false : (getDPI(context) == DisplayMetrics.DENSITY_MEDIUM));
	}
	/**
	 * XHIGH
	 */
	public static boolean isDpiXHigh(Context context){
		if(context == null)return false;
		// Builds before GINGERBREAD fall back to isDpiHigh, so on those builds a high-density
		// screen also counts as XHIGH.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			return (context == null ? false : (getDPI(context) == DisplayMetrics.DENSITY_XHIGH));
		}else{
			return isDpiHigh(context);
		}
	}
	/**
	 * XXHIGH
	 */
	public static boolean isDpiXXHigh(Context context){
		if(context == null)return false;
		// API levels above 16 compare against DENSITY_XXHIGH. Older levels delegate to isDpiXHigh,
		// which can delegate again to isDpiHigh, so the highest bucket that build knows stands in.
		if(Build.VERSION.SDK_INT > 16){
			return (context == null ? false : (getDPI(context) == DisplayMetrics.DENSITY_XXHIGH));
		}else{
			return isDpiXHigh(context);
		}
	}
	
	/**
	 * A context that is not an Activity makes the cast throw, and the broad catch then takes the
	 * resources' display metrics instead.
	 */
	private static DisplayMetrics getDisplayMetrics(Context context){
		if(context == null) return null;
		DisplayMetrics metrics = new DisplayMetrics();
		try{
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}catch(Exception e){
			metrics = context.getResources().getDisplayMetrics();
		}
		return metrics;
	}
	
	public static int getWidth(Context ctx){
		// The -1 stays when ctx is null, and the NullPointerException catch covers null metrics.
		int width = -1;
		if(ctx != null){
			try{
				width = getDisplayMetrics(ctx).widthPixels;
			}catch(NullPointerException npe){}
		}
		return width;
	}
	
	public static int getHeight(Context ctx){
		int height = -1;
		if(ctx != null){
			try{
				height = getDisplayMetrics(ctx).heightPixels;
			}catch(NullPointerException npe){}
		}
		return height;
	}
}
