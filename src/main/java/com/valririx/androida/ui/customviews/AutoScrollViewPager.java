package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A view pager that turns to its next page by itself at an interval, back to the first after
 * the last; a touch stops it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScrolling;
    private boolean stoppedByTouch;
    private DurationScroller scroller;

    /**
     * Runs on the main looper and reschedules itself while autoScrolling is true.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) return;
            scrollOnce();
            // The delay adds the last page turn's duration. For example, a 4000 ms interval and a
            // 500 ms turn give 4500 ms between turn starts. Without the scroller only the interval
            // counts.
            handler.postDelayed(this, interval + (scroller == null ? 0 : scroller.getDuration()));
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setUpScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpScroller();
    }

    public void startAutoScroll() {
        autoScrolling = true;
        // Removes any pending run first, so only one chain of turns is ever scheduled.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(next);
    }

    public void setDefaultInterval() {
        interval = DEFAULT_INTERVAL;
    }

    /** Makes a page turn that the pager does by itself this many times slower than a normal one. */
    public void setDefaultScrollDurationFactor(int factor) {
        if (scroller != null) scroller.factor = factor;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With zero or one page nothing turns, but the chain keeps rescheduling.
        if (count <= 1) return;
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= count) {
            // Jumps back to the first page without animation.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only a touch that stopped a running auto-scroll restarts it on lift. A stop made by
        // stopAutoScroll() stays stopped.
        if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending turns are dropped, so no turn runs after the pager leaves the window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void setUpScroller() {
        try {
            // Reflects on ViewPager's private scroller and interpolator fields. If either is
            // missing, scroller stays null, the duration factor is ignored, and the delay uses the
            // interval alone.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (ReflectiveOperationException | RuntimeException e) {
            scroller = null;
        }
    }

    /** Stretches the pager's page turns by a factor. */
    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration is multiplied by factor. For example, a factor of 3 turns a 250 ms
            // scroll into 750 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
