package com.belrito.base.activity;

import android.view.View;

import animation.VisibilityAnimator;

/**
 * Only the end of the hide does anything: once the loading view finishes hiding, it is removed from layout and
 * loading is marked done.
 */
public class ShowcaseUrlLoadListener implements VisibilityAnimator.VisibilityAnimatorListener {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseUrlLoadListener(CommonShowcaseUrlActivity commonShowcaseUrlActivity) {
        this.activity = commonShowcaseUrlActivity;
    }

    @Override
    public void onAnimationStart(VisibilityAnimator visibilityAnimator) {
    }

    @Override
    public void onAnimationEnd(VisibilityAnimator visibilityAnimator) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.isLoading = false;
    }

    @Override
    public void onAnimationCancel(VisibilityAnimator visibilityAnimator) {
    }
}
