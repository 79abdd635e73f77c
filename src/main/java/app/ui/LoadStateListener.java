/*
 * Hides a URL fragment's overlay once its visibility animation ends, and records that the overlay
 * is no longer showing; start and cancel are ignored.
 */
package app.ui;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import animation.VisibilityAnimator;

public class LoadStateListener implements VisibilityAnimator.VisibilityAnimatorListener {
    public final CommonUrlFragment fragment;

    public LoadStateListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(VisibilityAnimator animator) {
    }

    @Override
    public void onAnimationEnd(VisibilityAnimator animator) {
        // Only an animation that ends hides the overlay; a cancel leaves overlayView and
        // overlayShowing as they were.
        fragment.overlayView.setVisibility(View.GONE);
        fragment.overlayShowing = false;
    }

    @Override
    public void onAnimationStart(VisibilityAnimator animator) {
    }
}
