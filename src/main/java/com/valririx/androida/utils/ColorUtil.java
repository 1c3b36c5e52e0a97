package com.valririx.androida.utils;

import android.graphics.Color;

/** Colours given as text, e.g. "#FF8800". */
public class ColorUtil {

    /**
     * The colour made darker by a percentage of its brightness: darken("#FF8800", 40) is 40% darker.
     *
     * @throws IllegalArgumentException when the text is no colour
     */
    public static String darken(String color, int percent) {
        int value = Color.parseColor(color);
        float[] hsv = new float[3];
        Color.colorToHSV(value, hsv);
        // Scales the brightness: V 1.0 at 40% becomes 0.6. Percentages above 100 are clamped to
        // black.
        hsv[2] = Math.max(0f, hsv[2] * (100 - percent) / 100f);
        int darker = Color.HSVToColor(Color.alpha(value), hsv);
        // Always eight hex digits with alpha first, e.g. "#FF" followed by six digits, even when
        // the input had six.
        return String.format("#%08X", darker);
    }
}
