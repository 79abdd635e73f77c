/*
 * Recolors a review form field's hint and its surrounding frame as focus enters and leaves the
 * field.
 */
package com.belrito.base.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.belrito.base.view.BelritoEditText;
import com.belrito.R.color;

public final class FocusHintColorListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoEditText editText;
    public final FrameLayout container;

    public FocusHintColorListener(CommonCreateReviewListActivity activity, BelritoEditText editText, FrameLayout container) {
        this.activity = activity;
        this.editText = editText;
        this.container = container;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // On focus, the hint color and frame background change together. On blur only the frame
        // returns to the divider color, so the hint keeps color_34 until something else resets it.
        if (hasFocus) {
            editText.setHintTextColor(activity.getResources().getColor(color.color_34));
            container.setBackgroundColor(activity.getResources().getColor(color.color_59));
        } else {
            container.setBackgroundColor(activity.getResources().getColor(color.base_divider));
        }
    }
}
