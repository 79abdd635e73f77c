/*
 * Completion callback that keeps three untyped slots, whose types depend on which of its two
 * methods is used. onComplete reads the slots as a collections fragment, an item list and a
 * collections adapter, and posts a CollectionsResultRunnable to the main looper. onFeaturedLoaded
 * reads them as described on it and hands a FeaturedProductUpdater to the activity's UI thread. An
 * instance built for one path throws ClassCastException if it is used through the other.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.util.BooleanCallback;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import fragments.CollectionsResultRunnable;

public final class FeaturedProductCallback implements BooleanCallback {
    /**
     * The slot types are fixed only by the method that reads them, so the constructor does no
     * checking.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public FeaturedProductCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onComplete(boolean loaded) {
        AllCollectionType1Fragment fragment = (AllCollectionType1Fragment) this.first;
        List items = (List) this.second;
        AllCollectionsType1Adapter adapter = (AllCollectionsType1Adapter) this.third;
        // Posting through a main-looper Handler runs the result on the UI thread, whichever thread
        // delivered the completion.
        new Handler(Looper.getMainLooper()).post(new CollectionsResultRunnable(fragment, loaded, items, adapter));
    }

    /**
     * In this path the slots must be a basket adapter, a title view and a featured product holder,
     * and the adapter's context must be a BelritoBaseActivity.
     */
    public final void onFeaturedLoaded(List products, String title) {
        CommonBasketAdapter adapter = (CommonBasketAdapter) this.first;
        BelritoTextView titleView = (BelritoTextView) this.second;
        CommonBasketAdapter.FeaturedProductHolder holder = (CommonBasketAdapter.FeaturedProductHolder) this.third;
        ((BelritoBaseActivity) adapter.context).runOnUiThread(new FeaturedProductUpdater(adapter, products, title, titleView, holder));
    }
}
