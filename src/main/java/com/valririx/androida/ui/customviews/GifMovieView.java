package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF resource (the app's loading animations). A resource that is no GIF is
 * drawn as a still drawable.
 */
public class GifMovieView extends View {

    private Movie movie;
    private Drawable still;
    private long movieStart;

    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        movie = null;
        still = null;
        movieStart = 0;
        try (InputStream stream = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(stream);
        } catch (IOException | RuntimeException e) {
            movie = null;
        }
        if (movie == null || movie.duration() < 0) {
            movie = null;
            still = ContextCompat.getDrawable(getContext(), resId);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = movie != null ? movie.width() : still != null ? Math.max(still.getIntrinsicWidth(), 0) : 0;
        int height = movie != null ? movie.height() : still != null ? Math.max(still.getIntrinsicHeight(), 0) : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) movieStart = now;
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((now - movieStart) % duration));
            float left = (getWidth() - movie.width()) / 2f;
            float top = (getHeight() - movie.height()) / 2f;
            movie.draw(canvas, left, top);
            if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
        } else if (still != null) {
            still.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            still.draw(canvas);
        }
    }
}
