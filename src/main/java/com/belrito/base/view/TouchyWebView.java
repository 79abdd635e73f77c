package com.belrito.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view inside a scrolling screen that keeps the touches it gets, so that its own content
 * scrolls and not the screen.
 */
public class TouchyWebView extends WebView {

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asked on every event, since the parents' intercept flag is cleared when a gesture
        // starts; without it a scrolling parent takes the drag.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
