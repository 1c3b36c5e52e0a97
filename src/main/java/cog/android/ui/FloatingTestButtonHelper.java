/*
 * Places a draggable "TEST" button at the top-left of an activity's content FrameLayout and
 * attaches an optional click listener. An earlier button with the same tag is removed first, so
 * each construction leaves one such button in that layout. Dragging moves the button by rewriting
 * its left and top margins from the raw touch position. A drag also consumes the ACTION_UP, so no
 * click fires when the finger lifts.
 */
package cog.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class FloatingTestButtonHelper 
{

	/**
	 * Marks the button so a later helper on the same activity can find and replace it.
	 */
	final String tag = "TAG_FLOATING_BUTTON";
	
	FrameLayout root = null;
	FrameLayout.LayoutParams lp;
	private Button btn;

	/**
	 * Distance from the touch point to the button's margins, captured at ACTION_DOWN so the button
	 * keeps its offset under the finger instead of jumping.
	 */
	int _xDelta;
	int _yDelta;
	
	/**
	 * Set by any ACTION_MOVE and cleared on the following ACTION_UP, where it decides whether the
	 * click is consumed.
	 */
	boolean moving = false;
	
	public FloatingTestButtonHelper(Activity a)
	{
		this(a, null);
	}
	
	@SuppressLint("SetTextI18n")
	public FloatingTestButtonHelper(Activity a, View.OnClickListener l)
	{
		try 
		{
			// The content view is cast to FrameLayout. A failed cast, or any other exception in
			// this block, is printed and leaves getButton returning whatever was assigned before
			// the failure.
			root = (FrameLayout)a.findViewById(android.R.id.content);
			btn = (Button)root.findViewWithTag(tag);
			if( btn != null )
			{
				root.removeView( btn );
			}
			btn = new Button(a);
			btn.setText("TEST");
			btn.setTypeface(null, Typeface.BOLD);
			btn.setTag( tag );
			btn.setBackgroundColor( Color.parseColor("#336699") );
			btn.setTextColor( Color.WHITE );
			
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			
            lp.gravity = Gravity.START | Gravity.TOP;
            lp.topMargin = 24;
            lp.bottomMargin = 24;
            lp.leftMargin = 24;
            lp.rightMargin = 24;
            
            root.addView(btn, lp);
            
            btn.setOnTouchListener( new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) 
				{
					final int X = (int) event.getRawX();
	                final int Y = (int) event.getRawY();
	                switch (event.getAction() & MotionEvent.ACTION_MASK)
	                {
	                    case MotionEvent.ACTION_DOWN:
	                        // Example: touching at raw x 300 on a button whose left margin is 24
	                        // gives _xDelta 276; moving to raw x 400 then sets the margin to 124.
	                        _xDelta = X - getLeftMargin(view);
	                        _yDelta = Y - getTopMargin(view);
	                        break;
	                     
	                    case MotionEvent.ACTION_UP:
	                    	// a drag ends here; consume it so no click fires
	                    	if( moving )
	                    	{
	                    		moving = false;
	                    		return true;
	                    	}
	                    	break;
	                    case MotionEvent.ACTION_MOVE:
	                    	// Any move event, however small, counts as a drag, so the ACTION_UP
	                    	// that follows swallows the click.
	                    	moving = true;
	                    	FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
	                        layoutParams.leftMargin = X - _xDelta;
	                        layoutParams.topMargin = Y - _yDelta;
	                        layoutParams.rightMargin = -250;
	                        layoutParams.bottomMargin = -250;
	                        view.setLayoutParams(lp);
	                        break;
	                    default:
	                        break;
	                }
	                root.invalidate();
					// Returning false, everywhere except a drag's ACTION_UP, lets the button's own
					// touch handling still run and deliver clicks.
					return false;
				}
			});
            btn.setOnClickListener( l );
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public Button getButton()
	{
		return btn;
	}
	
	final int getLeftMargin(View view) 
	{
        FrameLayout.LayoutParams lParam = (FrameLayout.LayoutParams) view.getLayoutParams();
        return lParam.leftMargin;
    }

    final int getTopMargin(View view) 
    {
        FrameLayout.LayoutParams lParam = (FrameLayout.LayoutParams) view.getLayoutParams();
        return lParam.topMargin;
    }
	
}
