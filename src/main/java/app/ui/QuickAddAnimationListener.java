/*
 * Ties the add-to-cart button and the sheet to an animation. The button is disabled while it
 * plays. At the end the button is re-enabled, the loading view is hidden and the bottom sheet is
 * dismissed.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public class QuickAddAnimationListener
        extends AnimatorListenerAdapter {
    public final QuickAddToCartBottomSheetFragment fragment;

    public QuickAddAnimationListener(QuickAddToCartBottomSheetFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Disable clicking during the animation
        fragment.addToCartButton.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Any exception here is caught and dropped; the button is re-enabled first, so a later
        // failure still leaves it clickable.
        try {
            fragment.addToCartButton.setClickable(true);
            fragment.loadingView.setVisibility(View.GONE);
            fragment.dismiss();
        } catch (Exception e) {
        }
    }
}
