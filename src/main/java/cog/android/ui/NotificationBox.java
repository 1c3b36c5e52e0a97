/*
 * Shows a single-message banner inside an activity's content FrameLayout, coloured by a theme and
 * placed by one of six positions. show runs on the UI thread. It removes this box's previous
 * banner, then builds a TextView inside a tagged LinearLayout. The insert positions also push the
 * content's first child aside by the banner's measured height so the banner does not cover it.
 * Every tag any instance creates goes into one static list, which removeAll walks. Theme,
 * position, typeface and persistence are read when show runs, so set them before calling it.
 */
package cog.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cog.android.Alerter;

import java.util.ArrayList;
import java.util.List;

public class NotificationBox 
{

	/**
	 * Prefix of each banner tag; createTag appends the current time in milliseconds.
	 */
	public static final String TAG_IDENTIFIER = "--cog-notification-box"; 
	
	public static final int THEME_DEFAULT = 1;
	public static final int THEME_RED = 2;
	
	/**
	 * FLUSH positions span the full width at an edge. FLOAT positions keep margin_float from that
	 * edge and from both sides. INSERT positions also shift the content's first child by the
	 * banner's height.
	 */
	public static final int POSITION_FLUSH_TOP = 11;
	public static final int POSITION_FLUSH_BOTTOM = 12;
	public static final int POSITION_FLOAT_TOP = 13;
	public static final int POSITION_FLOAT_BOTTOM = 14;
	public static final int POSITION_INSERT_TOP = 15;
	public static final int POSITION_INSERT_BOTTOM = 16;
	
	protected int theme = THEME_DEFAULT;
	protected int position = POSITION_FLOAT_BOTTOM;
	
	protected String bg_color_red_1 = "#CC1010";
	protected String bg_color_yellow_default = "#FFFF99";
	protected String text_color_light_theme = "#202020";
	protected String text_color_dark_theme = "#FFFFFF";

	/**
	 * When true the banner gets no click listener, so it stays until code removes it.
	 */
	protected boolean persistent = false;

	protected int padding_left = 36;
	protected int padding_right = 36;
	protected int padding_top = 22;
	protected int padding_bottom = 24;
	protected int margin_float = 64;
	
	/**
	 * Passed to TextView.setTextSize, which reads it as scaled pixels.
	 */
	protected float textSize = 14;
	
	protected LinearLayout container;
	protected FrameLayout root;
	protected FrameLayout.LayoutParams lp_container;
	protected Activity activity;
	protected View rootChild;
	
	protected TextView tv;
	protected Typeface tf;
	
	protected int textColor;
	protected int bgColor;

	/**
	 * Shared by every instance and only ever appended to.
	 */
	private static List<String> tags = new ArrayList<String>();
	public String tag;
	
	protected int originalRootMarginTop = 0;
	protected int originalRootMarginBottom = 0;
	/**
	 * Static, so the most recently measured banner height is shared across all instances.
	 */
	protected static int containerHeight;
	
	public NotificationBox(Activity activity)
	{
		// init runs after field initializers but before setPosition and setTheme. A subclass can
		// therefore change the margins, colours, theme or position here and have them applied.
		init();
		
		this.activity = activity;
		root = (FrameLayout)activity.findViewById( android.R.id.content );
		// rootChild is the content's first child at construction; show refreshes it after adding a
		// banner.
		rootChild = root.getChildAt( 0 );
		lp_container = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
		setPosition( position );
		setTheme( theme );
	}

	protected void init() 
	{
		// hook for subclasses
	}
	
	final String createTag()
	{
		// Two calls within the same millisecond produce the same tag, and the list then holds
		// duplicates.
		tag = TAG_IDENTIFIER + System.currentTimeMillis();
		tags.add( tag );
		return tag;
	}
	
	public NotificationBox(Activity activity, Typeface tf)
	{
		this(activity);
		setTypeface(tf);
	}
	
	/**
	 * An unknown theme value is stored but leaves the current colours unchanged.
	 */
	public void setTheme(int theme)
	{
		this.theme = theme;
		switch( theme )
		{
			case THEME_DEFAULT:
			{
				setBgColor( bg_color_yellow_default );
				setTextColor( text_color_light_theme );
				break;
			}
			case THEME_RED:
			{
				setBgColor( bg_color_red_1 );
				setTextColor( text_color_dark_theme );
				break;
			}
		}
	}
	
	/**
	 * show passes lp_container as it stands when adding the banner, so this must run before show
	 * to take effect. An unknown value is stored and leaves the params as they were.
	 */
	public void setPosition(int position)
	{
		this.position = position;
		switch( position )
		{
			case POSITION_FLUSH_TOP:
			{
				lp_container = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
				lp_container.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				lp_container.topMargin = 0;
				lp_container.leftMargin = 0;
				lp_container.rightMargin = 0;
				break;
			}
			case POSITION_FLUSH_BOTTOM:
			{
				lp_container = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
				lp_container.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				lp_container.topMargin = 0;
				lp_container.leftMargin = 0;
				lp_container.rightMargin = 0;
				break;
			}
			case POSITION_FLOAT_TOP:
			{
				// Float positions edit the current params instead of replacing them, so earlier
				// margins carry over. For example, going from FLOAT_BOTTOM to FLOAT_TOP keeps the
				// 64 px bottomMargin.
				lp_container.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				lp_container.topMargin = margin_float;
				lp_container.leftMargin = margin_float;
				lp_container.rightMargin = margin_float;
				break;
			}
			case POSITION_FLOAT_BOTTOM:
			{
				lp_container.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				lp_container.bottomMargin = margin_float;
				lp_container.leftMargin = margin_float;
				lp_container.rightMargin = margin_float;
				break;
			}
			case POSITION_INSERT_TOP:
			{
				// No gravity is set, so the banner sits at the FrameLayout's default top-start
				// position.
				lp_container = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
				lp_container.topMargin = 0;
				lp_container.bottomMargin = 0;
				lp_container.leftMargin = 0;
				lp_container.rightMargin = 0;
				break;
			}
			case POSITION_INSERT_BOTTOM:
			{
				lp_container = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
				lp_container.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				lp_container.topMargin = 0;
				lp_container.bottomMargin = 0;
				lp_container.leftMargin = 0;
				lp_container.rightMargin = 0;
				break;
			}
		}
	}
	
	public void setTypeface(Typeface tf)
	{
		this.tf = tf;
	}
	
	protected void setTextColor(String color)
	{
		textColor = Color.parseColor( color );
	}

	protected void setBgColor(String color)
	{
		bgColor = Color.parseColor( color );
	}
	
	public void setPersistent(boolean persistent)
	{
		this.persistent = persistent;
	}
	
	final FrameLayout.LayoutParams getRootChildLayoutParams()
	{
		// Falls back to new MATCH_PARENT by WRAP_CONTENT params when there is no first child or
		// its params are not FrameLayout params. Edits to that fallback reach the child only
		// through a later setLayoutParams.
		FrameLayout.LayoutParams lp = null;
		try
		{
			lp = (FrameLayout.LayoutParams)rootChild.getLayoutParams();
		}
		catch(Exception e){/*cast exception*/}
		return ( rootChild != null && lp != null ) ? 
				lp : 
				new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
	}
	
	final int helper_getMinimumHeight(View v)
	{
		// From API 16 this returns the view's declared minimum height. Earlier versions measure
		// the view without constraints and use the measured height.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
		{
			return v.getMinimumHeight();
		}
		else
		{
			v.measure( 0, 0 );
			return v.getMeasuredHeight();
		}
	}
	
	public void removeAll()
	{
		// Looks each recorded tag up in this instance's root. Tags whose view is gone yield null,
		// which remove(View) ignores.
		for(int i = 0; i < tags.size(); i++)
		{
			remove( root.findViewWithTag( tags.get(i) ));
		}
	}
	
	public void remove()
	{
		View view = root.findViewWithTag( tag );
		if( view != null )
		{
			remove( view );
		}
	}
	
	private void remove(View view)
	{
		if( view != null )
		{
			// For insert positions, a layout listener is attached to the outgoing view; on layout
			// it sets the first child's top or bottom margin to minus that view's minimum height.
			if( position == POSITION_INSERT_TOP || position == POSITION_INSERT_BOTTOM )
			{
				final View v = view;
				view.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() 
					{
						try
						{
							int h = helper_getMinimumHeight( v );
				        	FrameLayout.LayoutParams lp = getRootChildLayoutParams();
				        	if( position == POSITION_INSERT_TOP )
				        	{
				        		lp.topMargin = -h;
				        	}
				        	else if( position == POSITION_INSERT_BOTTOM )
				        	{
				        		lp.bottomMargin = -h;
				        	}
				        	rootChild.setLayoutParams( lp );
						}
						catch(Exception e){/*cast exception*/}
					}
				});
			}
			root.removeView( view );
		}
	}
	
	
	
	public void show(final Object msg) 
	{
		try
		{
			// Posted to the UI thread, so show can be called from any thread.
			activity.runOnUiThread( new Runnable() {
				@Override
				public void run() 
				{
					// A null or blank message shows nothing and leaves the current banner in
					// place.
					if( msg != null && !msg.toString().trim().equals("") ) 
					{
						// Clears this instance's newest banner first, so repeated show calls
						// replace rather than stack.
						remove();

						container = new LinearLayout(activity);
						container.setGravity( Gravity.LEFT );
						// A fresh tag on every show means remove() targets only the latest banner.
						container.setTag( createTag() );   
						// Non-persistent banners close when tapped anywhere in the container.
						if( !persistent )
						{
					        container.setOnClickListener( new View.OnClickListener() {
								@Override
								public void onClick(View v) 
								{
									remove();
								}
							});
						}
						
						tv = new TextView(activity);
						tv.setBackgroundColor( bgColor );
						tv.setTextColor( textColor );
						tv.setPadding( padding_left, padding_top, padding_right, padding_bottom );
						tv.setTextSize( textSize );
						tv.setText( msg.toString() );
						tv.setGravity( Gravity.LEFT );
						tv.setLineSpacing( 0.0f, 0.89f );
						tv.setTypeface( tf );
						
						LinearLayout.LayoutParams lp_tv = 
									new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
						
						container.addView( tv, lp_tv );
						
						// Added last, so it draws above the existing content.
						root.addView( container, lp_container );
						// Child 0 is still the original content, because the banner was appended
						// after it.
						rootChild = root.getChildAt( 0 );
						
						final FrameLayout.LayoutParams params = getRootChildLayoutParams();
				        // Records the content's current margins before any insert shift changes
				        // them.
				        originalRootMarginBottom = params.bottomMargin;
				        originalRootMarginTop = params.topMargin;										
				        
				        // Insert positions wait for a layout pass, because the banner's height is
				        // known only once it has been measured.
				        if( position == POSITION_INSERT_TOP || position == POSITION_INSERT_BOTTOM )
				        {
				        	container.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() 
								{
									// Unregistered at once so the shift is applied a single time,
									// not on every later layout.
									container.getViewTreeObserver().removeGlobalOnLayoutListener( this );
									containerHeight = container.getMeasuredHeight();
									if( position == POSITION_INSERT_TOP )
						        	{
						        		// Example: a banner measured at 90 px with INSERT_TOP
						        		// gives the content a topMargin of 90, placing it just
						        		// below the banner.
						        		params.topMargin = containerHeight;
						        	}
						        	else if( position == POSITION_INSERT_BOTTOM )
						        	{
						        		params.bottomMargin = containerHeight;
						        	}
						        	rootChild.setLayoutParams( params );
								}
							});
				        }
				        
					} // end if - msg validity check
				} // end inner run()
			}); // end runOnUiThread()
		} // end try
		catch(Exception e)
		{
			// If scheduling on the UI thread throws, the message is passed to Alerter.alert
			// instead.
			Alerter.alert(activity, msg);
		}
	}
	
}
