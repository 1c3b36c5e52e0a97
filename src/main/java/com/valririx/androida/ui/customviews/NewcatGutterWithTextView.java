/*
 * A horizontal layout that inflates a fixed gutter layout and shows one text, taken from its XML
 * attribute, in the inflated TextView.
 */
package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valririx.androida.R;

public class NewcatGutterWithTextView extends LinearLayout {

    private String mText;
    private TextView mTextView;

    public NewcatGutterWithTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public NewcatGutterWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public NewcatGutterWithTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.NewcatGutterWithTextView, defStyle, 0);
        if (a != null) {
            // Index 0 of the styleable holds the text. It stays null when the attribute is absent,
            // and the TextView is then left empty.
            mText = a.getString(0);
            a.recycle();
        }
        setupUI();
    }

    private void setupUI() {
        // Inflation must come first, because setText below writes into the TextView found in the
        // inflated layout.
        inflate(getContext(), R.layout.newcat_layout_gutter_with_text_view, this);
        this.mTextView = (TextView) findViewById(R.id.tv);
        setText(mText);
    }

    private void setText(String text) {
        this.mText = text;
        this.mTextView.setText(text);
    }

    public String getText() {
        return mText;
    }
}
