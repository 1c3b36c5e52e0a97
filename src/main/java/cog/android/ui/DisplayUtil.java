/*
 * Reads an activity's display size once, at construction, and answers orientation questions from
 * those pixel counts. It converts between dp and pixels using a density bucket picked through
 * ScreenUtil. getInstance caches one instance tied to the most recent activity. The static
 * overloads do the same conversions for any Context.
 */
package cog.android.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * <p>
 * Instance methods work on the activity passed to 
 * <pre>DisplayUtil util = DisplayUtil.getInstance([ACTIVITY]);</pre> 
 * </p> 
 */
public class DisplayUtil 
{

	private int width = 0;
	private int height = 0;
	private Activity activity;
	private static DisplayUtil instance;
	
	/**
	 * With a null activity, width and height stay 0, so isSquare returns true and both instance
	 * conversions throw.
	 */
	public DisplayUtil(Activity a)
	{
		if( a != null )
		{
			this.activity = a;
			Display display = a.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics( dm );
			width = dm.widthPixels;
			height = dm.heightPixels;
		}
	}
	
	
	
	public static DisplayUtil getInstance(Activity a) 
	{
		// A cached instance for the same activity keeps the size read when it was built, so the
		// orientation answers reflect that size until a different activity is passed.
		if( instance == null || instance.activity != a )
		{
			instance = new DisplayUtil(a);
		}
		return instance;
	}



	public boolean isLandscape() 
	{
		return width > height;
	}
	
	public boolean isPortrait() 
	{
		return height > width;
	}

	public boolean isSquare() 
	{
		return width == height;
	}
	
	public int dpToPixel(int dp)
	{
		if( activity == null )
			throw new RuntimeException("Context/activity is null.");
		// Scales by bucket density over 160. On a 240 bucket, 10 dp gives round(240/160f * 10) =
		// 15 px.
		return Math.round( getDensity(activity) / (float) DisplayMetrics.DENSITY_DEFAULT * dp );
	}

	public int pixelToDp(int pixel)
	{
		if( activity == null )
			throw new RuntimeException("Context/activity is null.");
		// Inverse of dpToPixel: 15 px on a 240 bucket gives round(15 / 1.5) = 10 dp.
		return Math.round( pixel / ( getDensity(activity) / (float) DisplayMetrics.DENSITY_DEFAULT ) );
	}
	
	public static int dpToPixel(Context ctx, int dp)
	{
		if( ctx == null )
			throw new RuntimeException("Context is null.");
		return Math.round( getDensity(ctx) / (float) DisplayMetrics.DENSITY_DEFAULT * dp );
	}

	public static int pixelToDp(Context ctx, int pixel)
	{
		if( ctx == null )
			throw new RuntimeException("Context is null.");
		return Math.round( pixel / ( getDensity(ctx) / (float) DisplayMetrics.DENSITY_DEFAULT ) );
	}
	
	/**
	 * Returns the first bucket ScreenUtil confirms, checked from low upward. When none matches,
	 * DENSITY_DEFAULT (160) is used, which makes the conversions 1:1.
	 */
	private static int getDensity(Context ctx)
	{
		int d = DisplayMetrics.DENSITY_DEFAULT;
		if( ScreenUtil.isDpiLow(ctx) )
		{
			d = DisplayMetrics.DENSITY_LOW; // 120
		}
		else if( ScreenUtil.isDpiMedium(ctx) )
		{
			d = DisplayMetrics.DENSITY_MEDIUM; // 160
		}
		else if( ScreenUtil.isDpiHigh(ctx) )
		{
			d = DisplayMetrics.DENSITY_HIGH; // 240
		}
		else if( ScreenUtil.isDpiXHigh(ctx) )
		{
			d = DisplayMetrics.DENSITY_XHIGH;
		}
		else if( ScreenUtil.isDpiXXHigh(ctx) )
		{
			d = DisplayMetrics.DENSITY_XXHIGH;
		}
		return d;
	}
	
}
