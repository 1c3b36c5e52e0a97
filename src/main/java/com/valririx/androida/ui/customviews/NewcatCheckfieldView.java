/*
 * A tappable row with a label, an icon and a check mark, set up from XML attributes, that acts
 * either as a checkbox or as a radio item. Construction reads the attributes, inflates the row
 * layout, binds its child views and applies the initial state, then installs its own click
 * handler. That handler always stays registered with the base view. Listeners set from outside are
 * kept as a secondary callback and run after the checked state has changed.
 */
package com.valririx.androida.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valririx.androida.R;

public class NewcatCheckfieldView extends LinearLayout {

    private TextView mLabel;
    private ImageView mCheckImage;
    private String mText;
    private int mIconResourceId;
    private boolean mChecked = false;
    private ImageView mIcon;
    private View.OnClickListener mainClickListener;
    private View.OnClickListener secondaryClickListener;
    private static final int BEHAVIOUR_CHECKBOX = 0;
    /**
     * The click handler treats any behaviour value other than BEHAVIOUR_CHECKBOX as radio.
     */
    public static int BEHAVIOUR_RADIO = 1;
    private int mBehaviour = BEHAVIOUR_CHECKBOX;

    public NewcatCheckfieldView(Context context) {
        super(context);
        init(null, 0);
    }

    public NewcatCheckfieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public NewcatCheckfieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.NewcatCheckfieldView, defStyle, 0);
        if (a != null) {
            // Attributes are read by styleable index. Missing ones fall back to null text,
            // resource id 0, unchecked, and checkbox behaviour.
            mText = a.getString(3);
            mIconResourceId = a.getResourceId(1, 0);
            mChecked = a.getBoolean(2, false);
            mBehaviour = a.getInt(0, BEHAVIOUR_CHECKBOX);
            a.recycle();
        }
        setupUI();
    }

    private void setupUI() {
        inflate(getContext(), R.layout.newcat_layout_catalog_checkfield_view, this);
        this.mLabel = (TextView) findViewById(R.id.tv);
        this.mIcon = (ImageView) findViewById(R.id.icon);
        this.mCheckImage = (ImageView) findViewById(R.id.check_image);
        // The child views must be bound before these setters run, because each setter writes
        // straight into them.
        setChecked(mChecked);
        setIcon(mIconResourceId);
        setText(mText);
        initClickListener();
    }

    private void setText(String text) {
        this.mText = text;
        this.mLabel.setText(mText);
    }

    public String getText() {
        return mText;
    }

    private void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
        // INVISIBLE, unlike GONE, keeps the check mark's space, so the label does not shift when
        // the row is toggled.
        mCheckImage.setVisibility(checked ? VISIBLE : INVISIBLE);
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Passing null clears the secondary listener, but the main handler stays installed and the
        // row keeps toggling.
        if (l != mainClickListener) {
            secondaryClickListener = l; // save
            initClickListener(); // change views behaviour
        }

        // Maintain original behaviour
        super.setOnClickListener(mainClickListener);
    }

    private void initClickListener() {
        mainClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkbox mode flips the state. Radio mode only sets it, so tapping an already
                // checked radio row leaves it checked.
                if (mBehaviour == BEHAVIOUR_CHECKBOX) {
                    if (mChecked)
                        setChecked(false);
                    else
                        setChecked(true);
                } else {
                    setChecked(true);
                }

                // First, change own state and then call listener afterwards
                if (secondaryClickListener != null) {
                    secondaryClickListener.onClick(NewcatCheckfieldView.this);
                }
            }
        };
        // This goes through the override above. The argument equals mainClickListener, so the call
        // goes straight to the base registration.
        setOnClickListener(mainClickListener);
    }
}
