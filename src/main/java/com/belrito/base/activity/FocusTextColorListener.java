/*
 * Changes a label's text color, and tints a drawable, as focus moves onto and off the watched
 * review form view.
 */
package com.belrito.base.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;
import com.belrito.R.color;

public final class FocusTextColorListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView textView;
    public final Drawable drawable;

    public FocusTextColorListener(CommonCreateReviewListActivity activity, BelritoTextView textView, Drawable drawable) {
        this.activity = activity;
        this.textView = textView;
        this.drawable = drawable;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus sets color_59 text and tints the drawable with the divider color. Losing
        // focus restores color_34 text but leaves the tint untouched, so the drawable stays tinted
        // after the first focus.
        if (hasFocus) {
            textView.setTextColor(activity.getResources().getColor(color.color_59));
            CommonFunctions.tintDrawable(drawable, activity.getResources().getColor(color.base_divider));
        } else {
            textView.setTextColor(activity.getResources().getColor(color.color_34));
        }
    }
}
