package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh around a list, grid or scroll view that need not be its direct child. Besides
 * the refresh, its listener hears when a pull starts ({@link OnRefreshListener#onDragUp()}) and
 * when one is let go without refreshing ({@link OnRefreshListener#onCancel()}).
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
        /** A pull down has started. */
        void onDragUp();

        /** A pull was let go before it refreshed. */
        void onCancel();
    }

    private View target;
    private OnRefreshListener listener;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListview(AbsListView listView) {
        target = listView;
    }

    public void setGridView(GridView gridView) {
        target = gridView;
    }

    public void setScrollView(ScrollView scrollView) {
        target = scrollView;
    }

    /** The app's colours for the spinning arrow. */
    public void setColorScheme() {
        setColorSchemeColors(Color.parseColor("#ED017F"), Color.parseColor("#FFB300"),
                Color.parseColor("#00A6ED"), Color.parseColor("#7CBB00"));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener);
    }

    @Override
    public boolean canChildScrollUp() {
        if (target != null) {
            return target.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !isRefreshing() && isEnabled() && !canChildScrollUp() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    if (listener != null) listener.onDragUp();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = super.dispatchTouchEvent(ev);
                if (dragging && !isRefreshing() && listener != null) listener.onCancel();
                dragging = false;
                return handled;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
