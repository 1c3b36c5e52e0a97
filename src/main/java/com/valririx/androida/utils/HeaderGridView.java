/*
 * Whatever adapter is set gets wrapped in HeaderViewGridAdapter, which shares the headerViewInfos
 * list with the grid, so headers added or removed later appear after a change notice. The
 * wrapper's cell arithmetic needs the real column count, which setNumColumns and onMeasure push
 * down to it. Each header row is the header's container in the row's first cell, followed by
 * invisible filler cells of the same height. FullWidthFixedViewLayout stretches that container
 * across the grid's content width.
 */
package com.valririx.androida.utils;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A grid view with header views above its items; each header takes a whole row. The positions
 * the grid's listeners get count the header rows' cells (the number of columns for each header)
 * first.
 */
public class HeaderGridView extends GridView {

    /**
     * One header: the caller's view, the full-width container that actually goes into the grid,
     * and whether its row can be clicked.
     */
    private static class FixedViewInfo {
        View view;
        ViewGroup viewContainer;
        boolean isSelectable;
    }

    /**
     * The list is shared by reference with every wrapper adapter this grid creates, so changes
     * here reach the adapter without copying; list order is row order.
     */
    private final ArrayList<FixedViewInfo> headerViewInfos = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        addHeaderView(view, true);
    }

    public void addHeaderView(View view, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        FrameLayout container = new FullWidthFixedViewLayout(getContext());
        // A view can have only one parent, so it is taken out of any current parent first;
        // otherwise addView would throw.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        info.view = view;
        info.viewContainer = container;
        info.isSelectable = isSelectable;
        headerViewInfos.add(info);
        // Adding after setAdapter works because the wrapper reads the shared list, and the change
        // notice makes the grid lay out again.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headerViewInfos.size();
    }

    /**
     * Matching is by identity, and only the first match is removed; the method returns false when
     * the view was never added.
     */
    public boolean removeHeaderView(View view) {
        for (int i = 0; i < headerViewInfos.size(); i++) {
            if (headerViewInfos.get(i).view == view) {
                headerViewInfos.remove(i);
                ListAdapter adapter = getAdapter();
                if (adapter instanceof HeaderViewGridAdapter) {
                    ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            // Every non-null adapter is wrapped, even when there are no headers yet, so headers
            // added later need no new adapter.
            HeaderViewGridAdapter wrapper = new HeaderViewGridAdapter(headerViewInfos, adapter);
            int numColumns = getNumColumns();
            // Before the grid is measured with auto-fit columns, getNumColumns is not yet a real
            // count, so only a count above 1 is passed; otherwise the wrapper keeps 1 until
            // onMeasure.
            if (numColumns > 1) wrapper.setNumColumns(numColumns);
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(null);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        ListAdapter adapter = getAdapter();
        // A negative request such as AUTO_FIT is not passed on; onMeasure supplies the computed
        // count later.
        if (adapter instanceof HeaderViewGridAdapter && numColumns > 0) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(numColumns);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        // After measuring, the grid knows its actual column count even with auto-fit. The wrapper
        // raises a change notice only when the count differs, so repeated measures with the same
        // count cause no relayout.
        if (adapter instanceof HeaderViewGridAdapter && getNumColumns() > 0) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    /** Lays a header out across the whole width of the grid. */
    private class FullWidthFixedViewLayout extends FrameLayout {
        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is the grid's measured width less its horizontal padding, not the width of
            // one cell. For example, a grid 1080 wide with 16 padding on each side gives 1048.
            int targetWidth = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            // Before the grid is measured this width is 0 or less, and the offered spec is kept.
            // An UNSPECIFIED mode becomes EXACTLY so that the width takes effect.
            if (targetWidth > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.EXACTLY : MeasureSpec.getMode(widthMeasureSpec));
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** The grid's adapter: a row for each header (its view, then empty cells), then the items. */
    private static class HeaderViewGridAdapter implements WrapperListAdapter {

        /**
         * This observable carries header and column changes. Observers are also registered with
         * the wrapped adapter, so item changes reach them too.
         */
        private final DataSetObservable observable = new DataSetObservable();
        private final ListAdapter adapter;
        private final ArrayList<FixedViewInfo> headers;
        /**
         * The count starts at 1, so before the real count arrives each header takes just one cell.
         */
        private int numColumns = 1;

        HeaderViewGridAdapter(ArrayList<FixedViewInfo> headers, ListAdapter adapter) {
            this.adapter = adapter;
            this.headers = headers;
        }

        void setNumColumns(int numColumns) {
            // Values below 1 are ignored, and an unchanged count causes no notice.
            if (numColumns >= 1 && this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        private int headerCells() {
            // For example, 2 headers in 3 columns give 6 header cells at positions 0 to 5, so item
            // 0 of the wrapped adapter is position 6.
            return headers.size() * numColumns;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Any header makes this false, so the grid asks isEnabled for each position.
            return adapter.areAllItemsEnabled() && headers.isEmpty();
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerCells()) {
                // Only a row's first cell can be enabled, and only if its header is selectable;
                // filler cells never are. With 3 columns, position 3 is header 1's view and
                // positions 4 and 5 are its fillers.
                return position % numColumns == 0 && headers.get(position / numColumns).isSelectable;
            }
            return adapter.isEnabled(position - headerCells());
        }

        @Override
        public Object getItem(int position) {
            if (position < headerCells()) {
                return position % numColumns == 0 ? headers.get(position / numColumns).view : null;
            }
            return adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            // Every header cell, filler or not, reports id -1.
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerCells()) {
                View headerContainer = headers.get(position / numColumns).viewContainer;
                if (position % numColumns == 0) {
                    return headerContainer;
                }
                // the other cells of a header's row: empty, as tall as the header
                if (convertView == null) convertView = new View(parent.getContext());
                convertView.setVisibility(View.INVISIBLE);
                // The height comes from the container's last layout, so it is 0 until the header
                // has been laid out once. INVISIBLE keeps the filler's space in the row.
                convertView.setMinimumHeight(headerContainer.getHeight());
                return convertView;
            }
            return adapter.getView(position - headerCells(), convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCells()) {
                // Header containers get IGNORE_ITEM_VIEW_TYPE, so the grid never recycles one into
                // another position. Fillers take the type one past the wrapped adapter's own, so a
                // recycled filler only comes back as a filler's convertView.
                return position % numColumns == 0 ? IGNORE_ITEM_VIEW_TYPE : adapter.getViewTypeCount();
            }
            return adapter.getItemViewType(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // One extra type is added for the filler cells.
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public boolean isEmpty() {
            // The wrapper counts as empty only with no items and no headers, so a grid holding
            // only headers still shows them.
            return adapter.isEmpty() && headers.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered in both places: header changes arrive through observable
            // and item changes through the wrapped adapter. Unregistering mirrors this.
            observable.registerObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }
    }
}
