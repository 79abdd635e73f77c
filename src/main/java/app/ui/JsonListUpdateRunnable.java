/*
 * Applies a JSON product response to a list fragment on the UI thread. It hides the progress view,
 * stores the response on the fragment, optionally resets the adapter, appends the parsed products
 * and sets hasMorePages. It reaches the fragment through the JsonResponseCallback that created it.
 * When hasData is false, it only hides the view.
 */
package app.ui;

import android.view.View;

import com.belrito.base.model.Integration;
import com.belrito.base.model.ProductModel;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import java.util.List;

import org.json.JSONObject;

import parsers.PageInfo;
import parsers.ProductListParser;

public final class JsonListUpdateRunnable implements Runnable {
    public final JsonResponseCallback callback;
    public final View view;
    public final boolean hasData;
    /**
     * When hasData is true, results[0] must hold the JSONObject response.
     */
    public final Object[] results;
    public final boolean resetScroll;

    public JsonListUpdateRunnable(JsonResponseCallback callback, View view, boolean hasData,
                           Object[] results, boolean resetScroll) {
        this.callback = callback;
        this.view = view;
        this.hasData = hasData;
        this.results = results;
        this.resetScroll = resetScroll;
    }

    @Override
    public void run() {
        // Any exception, such as a wrong cast or a parse failure, is caught and dropped, so the
        // steps that already ran stay as they are.
        try {
            // The view is hidden first, so a failed or empty response still removes the loading
            // indicator.
            view.setVisibility(View.GONE);
            if (hasData) {
                // The response is stored before parsing because the parsing and paging checks
                // below read it from the fragment.
                callback.fragment.jsonResponse = (JSONObject) results[0];
                // Resetting clears the old items and jumps to position 0, so a new first page
                // replaces the list instead of appending to it.
                if (resetScroll) {
                    ((Theme5ItemListAdapter) callback.fragment.adapter).clearItems();
                    callback.fragment.recyclerView.scrollToPosition(0);
                }

                // The products are parsed (and stored) once, so the cards hold the stored copies.
                List<ProductModel> products = ProductListParser.parseProducts(callback.fragment.jsonResponse);
                ((Theme5ItemListAdapter) callback.fragment.adapter).addItems(products);
                // Cursor paging: more pages exist only if products parse to a non-null value and
                // the response reports a next page.
                if (Integration.usesCursorPaging()) {
                    callback.fragment.hasMorePages = products != null
                            && ProductListParser.hasNextPage(
                            callback.fragment.jsonResponse);
                } else {
                    // Page-number paging: the page info is read from the response and the
                    // fragment's current pageIndex, and its hasMore flag becomes hasMorePages.
                    PageInfo pageInfo =
                            ProductListParser.parsePageInfo(
                                    callback.fragment.jsonResponse,
                                    callback.fragment.pageIndex);
                    callback.fragment.hasMorePages = pageInfo.hasMore;
                }
            }

        } catch (Exception e) {
        }
    }
}
