/*
 * Measures an image view to the width its parent gives it and to the height that keeps the
 * drawable's aspect ratio. The height is capped when the parent sets an at-most limit. When no
 * ratio can be worked out, the view measures as a plain image view.
 */
package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view as wide as it is laid out, and as tall as its image's proportions make it. */
public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a drawable, with a non-positive intrinsic size (for example a plain colour
        // drawable), or with no width to go by, there is no ratio to apply, so normal measuring
        // decides the size.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Multiplying before dividing keeps precision. For example, width 600 and an image of
        // 400x300 give 600 * 300 / 400 = 450, and the integer division drops any remainder.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        // Only an AT_MOST limit cuts the height, and then the ratio is no longer kept. An EXACTLY
        // height is ignored in favour of the ratio.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }
}
