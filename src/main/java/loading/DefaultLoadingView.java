/*
 * Full-screen overlay that centres a progress spinner over the content and shows or hides itself
 * through LoadingView.
 */
package loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The full-screen loader: a spinner over the content.
 */
public class DefaultLoadingView extends FrameLayout implements LoadingView {

    public DefaultLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // While it is visible, the clickable overlay takes touches, so views under it can't be
        // tapped.
        setClickable(true);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space and no touches.
        setVisibility(View.GONE);
    }
}
