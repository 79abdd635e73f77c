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
}
