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
}
