package com.belrito.base.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A web page's video in full screen: its view covers the screen while it plays so, and the
 * callback is told when full screen starts and ends.
 */
public class FullscreenChromeClient extends WebChromeClient {
    public interface FullscreenCallback {
        void onFullscreenToggled(boolean isFullscreen);
    }

    public final Activity activity;
    public final FullscreenCallback callback;
    /**
     * The view in full screen, kept so onHideCustomView removes the very one that was added; null
     * when none shows.
     */
    View customView;

    public FullscreenChromeClient(Activity activity, FullscreenCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        customView = view;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        callback.onFullscreenToggled(true);
    }

    @Override
    public void onHideCustomView() {
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        // Cleared so the removed view isn't held once full screen ends.
        customView = null;
        callback.onFullscreenToggled(false);
    }
}
