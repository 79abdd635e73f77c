package fragments;

import android.view.View;

import com.belrito.base.adapter.CollectionsAdapter;
import com.belrito.base.fragment.AllCollectionFragment;
import com.belrito.base.util.AccountUtils;

import java.util.List;

import mappers.CollectionMapper;

/**
 * On the main thread: hides the loaders (the full one only on the first page) and, when the page
 * came, stores the collections and shows them.
 */
public final class CollectionsResultRunnable implements Runnable {
    public final AllCollectionFragment fragment;
    public final boolean loaded;
    public final List items;
    public final CollectionsAdapter adapter;

    public CollectionsResultRunnable(AllCollectionFragment fragment, boolean loaded, List items, CollectionsAdapter adapter) {
        this.fragment = fragment;
        this.loaded = loaded;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The small loader hides on every result, even a failed one.
        fragment.loadingLayout.setVisibility(View.GONE);
        // Only page 0 showed the full-screen loader, so only page 0 hides it.
        if (fragment.page == 0) {
            fragment.loadingView.hide();
        }
        // On failure nothing is saved, and the adapter keeps what it already showed.
        if (loaded) {
            // The page is saved before the adapter refreshes from fragment.collectionItems.
            AccountUtils.saveCollections(CollectionMapper.map(items));
            adapter.update(fragment.collectionItems, fragment.menuId, fragment.page);
        }
    }
}
