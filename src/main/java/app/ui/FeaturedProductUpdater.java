/*
 * Applies a loaded featured-product result to the basket on the UI thread. It marks the adapter's
 * featured section as loaded, sets the title text and binds a copy of the product list into the
 * featured holder's item view.
 */
package app.ui;

import android.text.TextUtils;

import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

public final class FeaturedProductUpdater implements Runnable {
    public final CommonBasketAdapter adapter;
    public final List products;
    public final String title;
    public final BelritoTextView titleView;
    public final CommonBasketAdapter.FeaturedProductHolder holder;

    public FeaturedProductUpdater(CommonBasketAdapter adapter, List products, String title, BelritoTextView titleView, CommonBasketAdapter.FeaturedProductHolder holder) {
        this.adapter = adapter;
        this.products = products;
        this.title = title;
        this.titleView = titleView;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The flag is set before binding, so the adapter sees the featured section as loaded even
        // when the list is empty.
        adapter.featuredLoaded = true;
        // Binding uses a new list, so later changes to the caller's list do not reach the adapter.
        // A null product list binds as an empty list.
        ArrayList productsCopy = new ArrayList();
        if (products != null) {
            productsCopy.addAll(products);
        }
        // A null or empty title sets the text to "" rather than leaving whatever the view showed
        // before.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        adapter.bindProducts(productsCopy, holder.itemView);
    }
}
