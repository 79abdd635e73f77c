/*
 * Keeps the Lottie add-to-cart view on screen only while its animation runs. The view is made
 * visible when the animation starts, and set to GONE, freeing its layout space, when the animation
 * ends or is cancelled.
 */
package com.belrito.base.util;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Shows the add-to-cart animation while it plays and clears it when it ends.
 */
public class AddToCartAnimationListener implements Animator.AnimatorListener {
    public final LottieAnimationView view;

    public AddToCartAnimationListener(LottieAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setVisibility(View.GONE);
    }

    /**
     * Repeats leave the view visible until the animation finally ends or is cancelled.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
