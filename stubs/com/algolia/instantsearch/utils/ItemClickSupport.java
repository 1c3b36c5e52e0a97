// Stands in for com.algolia.instantsearch.utils.ItemClickSupport (InstantSearch Android v1, not
// served by Maven Central): item clicks for a RecyclerView, reported with the item's position.
package com.algolia.instantsearch.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ItemClickSupport {

    private static final Map<RecyclerView, ItemClickSupport> supports = new WeakHashMap<>();

    // weak, as the map's keys are: the RecyclerView holds this support through its listeners
    private final WeakReference<RecyclerView> recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView parent = recyclerView.get();
            if (onItemClickListener != null && parent != null) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(v);
                onItemClickListener.onItemClick(parent, holder.getAdapterPosition(), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = new WeakReference<>(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (onItemClickListener != null) {
                    view.setOnClickListener(onClickListener);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /** The click support of this RecyclerView, made on first use. */
    public static synchronized ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = supports.get(view);
        if (support == null) {
            support = new ItemClickSupport(view);
            supports.put(view, support);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        RecyclerView parent = recyclerView.get();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setOnClickListener(listener == null ? null : onClickListener);
        }
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
