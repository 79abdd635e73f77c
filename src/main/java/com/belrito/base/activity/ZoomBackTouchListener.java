package com.belrito.base.activity;

import android.view.MotionEvent;
import android.view.View;

public final class ZoomBackTouchListener implements View.OnTouchListener {
    public final Theme2ShowPhotoActivity activity;

    public ZoomBackTouchListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Lifting the finger while zoomed out below 1x closes the viewer, except when opened from chat
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && activity.photoView.getCurrentZoom() < 1.0F && !"chat".equals(activity.from)) {
            activity.onBackPressed();
            return false;
        }
        // Returns false in every case, so the event is never consumed here and the view still
        // receives it.
        return false;
    }
}
