/*
 * Moves the product image pager to the page index captured at construction; posting it defers the
 * change until the runnable executes.
 */
package theme5.listeners;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public final class ProductDetailPageRunnable implements Runnable {


    private final Theme5ProductDetailActivity activity;
    private final int position;

    public ProductDetailPageRunnable(final Theme5ProductDetailActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.imagePager.setCurrentItem(position);
    }
}
