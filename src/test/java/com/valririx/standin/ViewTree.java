package com.valririx.standin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the views of a view tree with an id or of a type, in the tree's order, and their texts. */
public final class ViewTree {

    private ViewTree() {
    }

    /** The views with this id in the tree under {@code view}, the view itself included. */
    public static List<View> views(View view, int id) {
        List<View> views = new ArrayList<>();
        // With View.NO_ID, every view without an id matches.
        if (view.getId() == id) views.add(view);
        // Depth first, each parent before its children, which gives the tree's order; a view that
        // is no ViewGroup adds no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return views;
    }

    /** The first view of this type in the tree under {@code view}, or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        // The view itself is checked first, so the root can be the answer.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the text views with this id in the tree under {@code view}. */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        for (View found : views(view, id)) {
            // Views with the id that are not TextViews are skipped, so this can be shorter than
            // views().
            if (found instanceof TextView) texts.add(((TextView) found).getText().toString());
        }
        return texts;
    }
}
