/*
 * Wraps a view's property animator so that a caller's listener hears, with this wrapper as its
 * argument, when a fade to full transparency begins, ends or is cancelled; hide starts the fade.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fades a view out; its listener hears the start, the end and a cancel.
 */
public class VisibilityAnimator {
    public interface VisibilityAnimatorListener {
        void onAnimationStart(VisibilityAnimator animator);

        void onAnimationEnd(VisibilityAnimator animator);

        void onAnimationCancel(VisibilityAnimator animator);
    }

    public final View view;
    /**
     * Must not be null: each of the three callbacks calls it without a check.
     */
    public final VisibilityAnimatorListener listener;

    public VisibilityAnimator(View view, VisibilityAnimatorListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /** Fades the view out in 300 ms. */
    public void hide() {
        // Only alpha goes to 0, so the view keeps its visibility and its place in the layout.
        view.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(VisibilityAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the listener from the view's shared animator, so a later animation of the
                // same view does not call this listener again.
                view.animate().setListener(null);
                listener.onAnimationEnd(VisibilityAnimator.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(VisibilityAnimator.this);
            }
        });
    }
}
