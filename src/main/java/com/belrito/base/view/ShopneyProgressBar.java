/*
 * A plain ProgressBar built from layout attributes, with no behaviour of its own.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's spinner.
 */
public class ShopneyProgressBar extends ProgressBar {

    public ShopneyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
