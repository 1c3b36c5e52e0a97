package com.priralor.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.priralor.android.R;

/** Spans that the SDK's screens set on parts of their texts. */
public class TextSpans {

    public interface ClickListener {
        void onClick();
    }

    /** Bold text in the given colour. */
    public static CharacterStyle createBoldSpan(final int color) {
        return new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint paint) {
                // This keeps the paint's current typeface family and only adds bold.
                paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
                paint.setColor(color);
            }
        };
    }

    /** Text that looks like a link and tells the listener when it is tapped. */
    public static ClickableSpan createClickableLink(Context context, final ClickListener listener) {
        // The colour is read once, when the span is made.
        final int color = ContextCompat.getColor(context, R.color.priralor_colorAccent);
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // The superclass sets the link colour and underline; the colour is then overridden
                // and the underline kept.
                super.updateDrawState(paint);
                paint.setColor(color);
            }
        };
    }
}
