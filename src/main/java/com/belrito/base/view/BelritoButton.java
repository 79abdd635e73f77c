package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button.
 */
public class BelritoButton extends AppCompatButton {

    public BelritoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the font resource, or keeps the current font for 0. */
    public void setCustomFont(Context context, int fontId) {
        if (fontId != 0) {
            setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, fontId));
        }
    }

    public void setSpacing(float spacing) {
        // setLetterSpacing takes ems, so 0.1 adds a tenth of the text size between letters.
        setLetterSpacing(spacing);
    }
}
