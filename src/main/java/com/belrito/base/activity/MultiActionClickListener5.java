/*
 * Handles a click by casting its target to an Activity and calling onBackPressed, so the target
 * must be an Activity or the cast throws.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.view.View;

/**
 * Kind 5: the back button of a screen.
 */
public class MultiActionClickListener5 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiActionClickListener5(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Activity) target).onBackPressed();
    }
}
