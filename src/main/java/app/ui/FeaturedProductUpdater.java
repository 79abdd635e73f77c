package app.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the UI thread and puts loaded featured products into the basket's featured row.
 */
public final class FeaturedProductUpdater implements Runnable {
    public final CommonBasketAdapter adapter;
    public final List products;
    public final String title;
    public final BelritoTextView titleView;
    public final CommonBasketAdapter.FeaturedProductHolder holder;

    public FeaturedProductUpdater(CommonBasketAdapter commonBasketAdapter, List list, String str, BelritoTextView belritoTextView, CommonBasketAdapter.FeaturedProductHolder featuredProductHolder) {
        this.adapter = commonBasketAdapter;
        this.products = list;
        this.title = str;
        this.titleView = belritoTextView;
        this.holder = featuredProductHolder;
    }

    @Override
    public final void run() {
        CommonBasketAdapter commonBasketAdapter = this.adapter;
        List list = this.products;
        String str = this.title;
        BelritoTextView belritoTextView = this.titleView;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // The flag is set before binding, whether or not the list came back.
        commonBasketAdapter.featuredLoaded = true;
        // A null list is bound as an empty copy, so bindProducts never receives null.
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            arrayList.addAll(list);
        }
        // A null or empty title clears the view, so an old title does not stay on a reused row.
        if (!TextUtils.isEmpty(str)) {
            belritoTextView.setText(str);
        } else {
            belritoTextView.setText("");
        }
        commonBasketAdapter.bindProducts(arrayList, viewHolder.itemView);
    }
}
