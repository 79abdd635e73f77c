/*
 * Fades in the toolbar backdrop as the product page scrolls, tying its alpha to the nested scroll
 * offset.
 */
package theme5.listeners;

import android.view.ViewTreeObserver;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class ProductDetailScrollListener implements ViewTreeObserver.OnScrollChangedListener {


    private final Theme5ProductDetailActivity activity;

    public ProductDetailScrollListener(final Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        // Alpha grows linearly by 1 per 2000 px, so 600 px gives 0.3, and it is capped at 0.8 from
        // 1600 px on.
        float alpha = activity.nestedScrollView.getScrollY() / 2000f;

        if (alpha > 0.8) {
            alpha = 0.8f;
        }
        activity.toolbarAlphaView.setAlpha(alpha);
    }
}
