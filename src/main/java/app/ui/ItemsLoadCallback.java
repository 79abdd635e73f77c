/*
 * Turns a filter result into a list update. When filters are applied, it posts a
 * ListUpdateRunnable to the main looper. The runnable carries the fragment, load listener,
 * progress view and resetScroll flag given at construction.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.util.FilterListener;
import com.belrito.base.util.LoadListener;

import java.util.List;

public final class ItemsLoadCallback implements FilterListener {
    public final BaseListFragment fragment;
    public final LoadListener callback;
    public final View view;
    /**
     * When true, the posted update clears the adapter and scrolls to the top before adding the
     * products.
     */
    public final boolean resetScroll;

    public ItemsLoadCallback(
            BaseListFragment fragment,
            LoadListener callback,
            View view,
            boolean resetScroll) {
        this.fragment = fragment;
        this.callback = callback;
        this.view = view;
        this.resetScroll = resetScroll;
    }

    /**
     * Posting through a Handler on the main looper lets this be called from any thread, while the
     * adapter is only touched on the UI thread.
     */
    @Override
    public final void onFiltersApplied(List products, String cursor, Integer count, Boolean hasNextPage, List filters, int total) {
        // Only the products, the cursor and hasNextPage are forwarded. The count, the filters
        // and the total are dropped.
        new Handler(Looper.getMainLooper()).post(
                new ListUpdateRunnable(
                        fragment,
                        callback,
                        products,
                        hasNextPage,
                        view,
                        resetScroll,
                        cursor));
    }
}
