package com.valririx.androida.ui.customviews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Locale;

/**
 * A picture made of a few letters (e.g. a name's initial) on a coloured square, rounded
 * square or circle, for people without a photo:
 * {@code InitialNameImageDrawable.builder().beginConfig().textColor(Color.WHITE).bold().endConfig().rect().build("A", color)}.
 */
public class InitialNameImageDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int fontSize;
    private final int borderThickness;
    private final float radius;
    private final boolean round;

    private InitialNameImageDrawable(Builder builder) {
        super(builder.round ? new OvalShape() : builder.radius > 0
                ? new RoundRectShape(new float[]{builder.radius, builder.radius, builder.radius, builder.radius,
                builder.radius, builder.radius, builder.radius, builder.radius}, null, null)
                : new RectShape());
        radius = builder.radius;
        round = builder.round;
        text = builder.toUpperCase && builder.text != null ? builder.text.toUpperCase(Locale.getDefault()) : builder.text;
        fontSize = builder.fontSize;
        borderThickness = builder.borderThickness;

        getPaint().setColor(builder.color);

        textPaint.setColor(builder.textColor);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint.setColor(builder.borderColor != null ? builder.borderColor : darker(builder.color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
    }

    private static int darker(int color) {
        return Color.rgb((int) (0.9f * Color.red(color)), (int) (0.9f * Color.green(color)), (int) (0.9f * Color.blue(color)));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        if (borderThickness > 0) {
            RectF rect = new RectF(bounds);
            rect.inset(borderThickness / 2f, borderThickness / 2f);
            if (round) canvas.drawOval(rect, borderPaint);
            else if (radius > 0) canvas.drawRoundRect(rect, radius, radius, borderPaint);
            else canvas.drawRect(rect, borderPaint);
        }
        if (text == null || text.isEmpty()) return;
        int size = fontSize > 0 ? fontSize : Math.min(bounds.width(), bounds.height()) / 2;
        textPaint.setTextSize(size);
        float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.centerX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    /** Configures the text and shape, then builds the drawable. */
    public static class Builder {
        private String text = "";
        private int color = Color.GRAY;
        private int textColor = Color.WHITE;
        private Integer borderColor;
        private int borderThickness;
        private int fontSize = -1;
        private boolean bold;
        private boolean toUpperCase;
        private float radius;
        private boolean round;

        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        public Builder borderColor(int color) {
            borderColor = color;
            return this;
        }

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        public Builder rect() {
            radius = 0;
            round = false;
            return this;
        }

        public Builder round() {
            round = true;
            return this;
        }

        public InitialNameImageDrawable build(String text, int color) {
            this.text = text;
            this.color = color;
            return new InitialNameImageDrawable(this);
        }

        public InitialNameImageDrawable buildRoundRect(String text, int color, int radius) {
            this.radius = radius;
            return build(text, color);
        }
    }
}
