package com.belrito.base.activity;

import android.webkit.ValueCallback;

/**
 * The page has run the selection of the pick-up location: it is shown.
 */
public class PickUpValueCallback implements ValueCallback<String> {
    public final CommonPickUpActivity activity;

    public PickUpValueCallback(CommonPickUpActivity commonPickUpActivity) {
        this.activity = commonPickUpActivity;
    }

    @Override
    public void onReceiveValue(String value) {
        // Runs once the selection script returns. The returned value is ignored; only the progress
        // view is hidden.
        activity.progressView.setVisibility(android.view.View.GONE);
    }
}
