package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A product's favourite mark: its animation rests at the start for a product that isn't a
 * favourite and at the end for one that is.
 */
public class ShopneyFavoriteView extends LottieAnimationView {
    public boolean favorite;

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        // A running animation is stopped first, or it would go on moving the progress away from
        // the rest frame.
        cancelAnimation();
        setProgress(favorite ? 1f : 0f);
    }

    /** After a toggle: moves to the other state, playing the animation into a favourite. */
    public void refresh() {
        // Flipped before the check, so favorite already holds the new state.
        favorite = !favorite;
        if (favorite) {
            playAnimation();
        } else {
            setFavorite(false);
        }
    }
}
