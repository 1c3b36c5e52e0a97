/*
 * An EditText that loads its typeface from an app asset file named by an XML attribute, defaulting
 * to roboto_medium.ttf. Both constructors that receive attributes apply the font, while the
 * context-only constructor keeps the platform default. Font loading is skipped in the layout
 * editor preview, and a failed asset load is logged instead of thrown.
 */
package com.valririx.androida.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valririx.comms.util.Applog;
import com.valririx.androida.R;

public class CustomEditText extends EditText {

    private void applyTypeface(Context context, AttributeSet attrs){
        if (!isInEditMode()) {
            String fontName=null;
            if(attrs!=null) {
                TypedArray a = context.obtainStyledAttributes(attrs,
                        R.styleable.CustomTextView);
                fontName = "roboto_medium.ttf";
                // Scans only the attributes actually set in XML; the one at index 0 of the
                // CustomTextView styleable replaces the default font name with its string value.
                for (int i = 0; i < a.getIndexCount(); ++i) {
                    int attr = a.getIndex(i);
                    switch (attr) {
                        case 0:
                            fontName = a.getString(attr);
                            break;
                    }
                }
                // Returns the TypedArray for reuse; it must not be read after this call.
                a.recycle();
            } else {
                fontName = "roboto_medium.ttf";
            }
            Typeface typeface = null;
            try{
                // createFromAsset throws when the file is missing, so the catch leaves typeface
                // null and the failure is logged.
                typeface = Typeface.createFromAsset(context.getAssets(),fontName);
            }catch(Exception e){
                Applog.e("CustomTextViewLog", "Could not get typeface: "+e.getMessage());
            }
            setTypeface(typeface);
        }
    }

    /* Public Constructors */

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public CustomEditText(Context context) {
        super(context);
    }
}
