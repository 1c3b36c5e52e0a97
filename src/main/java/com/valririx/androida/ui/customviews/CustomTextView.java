package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose font can be one of the app's font assets. */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the font kept at an asset path, e.g. "fonts/Roboto-Medium.ttf".
     *
     * @return whether the font was found
     */
    public boolean setCustomFont(String assetPath) {
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
            return true;
        } catch (RuntimeException e) {
            Log.w("CustomTextView", "No font " + assetPath);
            return false;
        }
    }
}
