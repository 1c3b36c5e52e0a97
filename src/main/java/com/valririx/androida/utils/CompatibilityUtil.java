package com.valririx.androida.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/** Framework calls that differ between Android versions. */
public class CompatibilityUtil {

    /** A drawable resource with no theme applied, on every Android version. */
    public static Drawable getDrawable(Resources resources, int drawableResId) {
        // A null theme leaves theme attributes in the drawable unresolved. An unknown id throws
        // Resources.NotFoundException.
        return ResourcesCompat.getDrawable(resources, drawableResId, null);
    }
}
