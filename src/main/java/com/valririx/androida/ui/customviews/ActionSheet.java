/*
 * Builds its whole layout in code: a dimmed full-screen overlay with a white column of buttons
 * pinned to its bottom. The Builder writes straight into one sheet instance. show adds the sheet
 * as a fragment over android.R.id.content, and dismiss removes it. The dismissed flag stops show
 * and dismiss from acting twice in a row. A titled button dismisses first and then reports its
 * index to the listener; cancel, and a tap outside when enabled, only dismiss.
 */
package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.utils.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A sheet of buttons that rises from the bottom of the screen over the current one, with a
 * cancel button below them: {@code ActionSheet.createBuilder(activity, fragmentManager)
 * .setOtherButtonTitles(titles).setListener(listener).show()}.
 */
public class ActionSheet extends Fragment {

    public interface ActionSheetListener {
        /** The button at this index (in the order of the titles) was pressed. */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Fragment tag given when the sheet is added. dismiss removes the sheet by instance, not by
     * this tag.
     */
    private static final String TAG = "actionSheet";

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Titles and icon URLs are matched by index, and the two lists may differ in length.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> imageUrls = new ArrayList<>();
    private String cancelTitle;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    private FragmentManager fragmentManager;
    /**
     * Starts true so the first show goes through. It is false only while the sheet is added and
     * not yet dismissed.
     */
    private boolean dismissed = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout overlay = new FrameLayout(context);
        // An alpha of 0x88 on black gives a half-transparent dim over the screen below.
        overlay.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        // A clickable overlay keeps taps from reaching the views underneath. When
        // cancelableOnTouchOutside is false, those taps are swallowed and the sheet stays.
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOnTouchOutside) dismiss();
            }
        });

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // The sheet is clickable too, so taps on it are consumed there and never reach the
        // overlay's dismiss listener.
        sheet.setClickable(true);
        for (int i = 0; i < titles.size(); i++) {
            // Java needs a final local for the anonymous listener, and this gives each button its
            // own index rather than the loop variable.
            final int index = i;
            Button button = new Button(context);
            button.setText(titles.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means that a listener which calls dismiss
                    // again finds the flag set and nothing happens.
                    dismiss();
                    if (listener != null) listener.onOtherButtonClick(ActionSheet.this, index);
                }
            });
            // A button gets an icon only if a non-empty URL sits at its index. For example, three
            // titles with two URLs leave the third button plain.
            if (i < imageUrls.size() && !TextUtils.isEmpty(imageUrls.get(i))) {
                loadIcon(button, imageUrls.get(i));
            }
            sheet.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button cancel = new Button(context);
        // Falls back to the platform's localized Cancel text when no title, or an empty one, was
        // set.
        cancel.setText(TextUtils.isEmpty(cancelTitle) ? context.getString(android.R.string.cancel) : cancelTitle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sheet.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Gravity.BOTTOM with a wrap-content height pins the sheet to the bottom and leaves the
        // dim overlay visible above it.
        overlay.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return overlay;
    }

    private void loadIcon(final Button button, String imageUrl) {
        // The downloader is initialised with the button's context before each load. The icon
        // arrives through the listener, so it can appear after the sheet is already on screen.
        ImageDownloader.init(button.getContext());
        ImageDownloader.loadImage(imageUrl, null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // Intrinsic bounds keep the bitmap at its own size. A null bitmap leaves the
                    // button unchanged.
                    button.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(button.getResources(), loadedImage), null, null, null);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the button's drawables are cleared and its text stays.
                button.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    /** Shows the sheet over the activity's content. */
    private void show(FragmentManager manager) {
        // A show on a sheet that is already showing is ignored, so the fragment is not added
        // twice.
        if (!dismissed) return;
        dismissed = false;
        fragmentManager = manager;
        // commitAllowingStateLoss lets the transaction run even after the activity's state was
        // saved, at the risk of it being lost if that state is later restored.
        manager.beginTransaction().add(android.R.id.content, this, TAG).commitAllowingStateLoss();
    }

    public void dismiss() {
        // Does nothing before the first show, because fragmentManager is only set there. It also
        // does nothing after a dismiss has already run.
        if (dismissed || fragmentManager == null) return;
        dismissed = true;
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public static class Builder {
        /**
         * Each Builder owns exactly one sheet, and its setters write into it directly. Calling
         * show twice on one Builder returns the same instance, and the second call is ignored
         * while it is showing.
         */
        private final ActionSheet sheet = new ActionSheet();
        private final FragmentManager fragmentManager;

        Builder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        /**
         * Replaces any earlier titles rather than appending. A null list leaves the sheet with
         * only the cancel button.
         */
        public Builder setOtherButtonTitles(List<String> titles) {
            sheet.titles.clear();
            if (titles != null) sheet.titles.addAll(titles);
            return this;
        }

        /** The URLs of the buttons' icons, in the order of their titles. */
        public Builder setOtherButtonDrawables(List<String> imageUrls) {
            // Replaces any earlier URLs. A null list clears them, so no button gets an icon.
            sheet.imageUrls.clear();
            if (imageUrls != null) sheet.imageUrls.addAll(imageUrls);
            return this;
        }

        /**
         * Cannot be turned back off. Unless this is called, taps outside the sheet are ignored.
         */
        public Builder setCancelableOnTouchOutside() {
            sheet.cancelableOnTouchOutside = true;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            sheet.show(fragmentManager);
            return sheet;
        }
    }
}
