/*
 * Updates a collection fragment on the main thread after a page load. It hides the loading layout,
 * and for the first page it also hides the loading view. When the load succeeded it saves the
 * mapped items and refreshes the adapter with the fragment's collection items, menu id and page.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.util.AccountUtils;

import loading.LoadingView;
import mappers.CollectionMapper;

import java.util.List;

public final class CollectionRefreshRunnable implements Runnable {
	public final AllCollectionType4Fragment fragment;
	public final boolean loaded;
	public final List items;
	public final AllCollectionsType4Adapter adapter;

	public CollectionRefreshRunnable(AllCollectionType4Fragment fragment, boolean loaded, List items, AllCollectionsType4Adapter adapter) {
		this.fragment = fragment;
		this.loaded = loaded;
		this.items = items;
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		RelativeLayout loadingLayout = fragment.loadingLayout;
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
		// Page 0 is the first page, and later pages leave loadingView as it is.
		if (fragment.page == 0) {
			LoadingView loadingView = fragment.loadingView;
			if (loadingView != null) {
				loadingView.hide();
			}
		}
		if (loaded) {
			// The items are saved before the adapter update. The adapter reads
			// fragment.collectionItems, not the items list passed in here.
			AccountUtils.saveCollections(CollectionMapper.map(items));
			adapter.update(fragment.collectionItems, fragment.menuId, fragment.page);
		}
	}
}
