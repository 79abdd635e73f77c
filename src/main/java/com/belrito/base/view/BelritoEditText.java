package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field.
 */
public class BelritoEditText extends AppCompatEditText {

    public BelritoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the font resource, or keeps the current font for 0. */
    public void setCustomFont(Context context, int fontId) {
        if (fontId != 0) {
            // getFont throws Resources.NotFoundException for an id that isn't a font resource.
            setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, fontId));
        }
    }
}
