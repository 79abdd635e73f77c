package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

/**
 * The app's text view.
 */
public class BelritoTextView extends AppCompatTextView {

    /**
     * Inflation from XML uses the two-argument constructor; this one is for views built in code.
     */
    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the font resource, or keeps the current font for 0. */
    public void setCustomFont(Context context, int fontId) {
        // 0 is never a valid resource id, so it stands for no font here.
        if (fontId != 0) {
            setTypeface(ResourcesCompat.getFont(context, fontId));
        }
    }

    /** Sets the font of the asset path, or keeps the current font for none. */
    public void applyFont(Context context, String fontPath) {
        if (fontPath != null) {
            // Each call reads the font file from the assets again.
            setTypeface(android.graphics.Typeface.createFromAsset(context.getAssets(), fontPath));
        }
    }

    public void setSpacing(float spacing) {
        // The spacing is in ems, as setLetterSpacing takes it; 0 is the default.
        setLetterSpacing(spacing);
    }

    /** Sets the typeface, or keeps the current one for none. */
    public void setFont(Context context, android.graphics.Typeface typeface) {
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
