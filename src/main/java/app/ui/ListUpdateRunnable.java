/*
 * Applies one page of items to a list fragment on the UI thread. It tells the load listener that
 * loading finished, then updates the paging flag and hides progress. It clears and scrolls to the
 * top if asked, appends the items and stores the new page token.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.util.LoadListener;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import java.util.List;

public final class ListUpdateRunnable implements Runnable {
    public final BaseListFragment fragment;
    public final LoadListener callback;
    public final List list;
    public final Boolean hasNextPage;
    public final View progressView;
    public final boolean resetScroll;
    /**
     * Token for the next request; it also becomes pageIndex when it is all digits.
     */
    public final String cursor;

    public ListUpdateRunnable(
            BaseListFragment fragment,
            LoadListener callback,
            List list,
            Boolean hasNextPage,
            View progressView,
            boolean resetScroll,
            String cursor) {
        this.fragment = fragment;
        this.callback = callback;
        this.list = list;
        this.hasNextPage = hasNextPage;
        this.progressView = progressView;
        this.resetScroll = resetScroll;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // The listener hears that loading finished even when list is null, so it learns of an
        // empty or failed load too.
        if (callback != null) {
            callback.onLoadFinished(true);
        }
        // A null list leaves the fragment's paging state, progress view and items untouched.
        if (list != null) {
            // Any exception in these steps is dropped, and whatever already ran stays applied.
            try {
                fragment.hasMorePages = hasNextPage;
                progressView.setVisibility(View.GONE);
                if (resetScroll) {
                    ((Theme5ItemListAdapter) fragment.adapter).clearItems();
                    fragment.recyclerView.scrollToPosition(0);
                }
                ((Theme5ItemListAdapter) fragment.adapter).addItems(
                        list);
                // The token is stored whether or not it is numeric, so an opaque cursor is kept as
                // is.
                fragment.pageToken = cursor;
                // Only a non-empty all-digit token updates pageIndex. For example, "3" sets it to
                // 3, while any other token leaves pageIndex unchanged.
                if (!TextUtils.isEmpty(fragment.pageToken) && TextUtils.isDigitsOnly(fragment.pageToken))
                    fragment.pageIndex = Integer.parseInt(fragment.pageToken);
                // A full notifyDataSetChanged after addItems makes the whole list rebind.
                fragment.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // empty
            }
        }
    }
}
