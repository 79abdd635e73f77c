package app.ui;

import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.util.AccountUtils;

import loading.DefaultLoadingView;
import loading.LoadingView;
import mappers.CollectionMapper;

import java.util.List;

/**
 * Hides the loading UI and, only on success, stores the fetched collections and refreshes the
 * adapter.
 */
public final class CollectionRefreshRunnable implements Runnable {
	public final AllCollectionType4Fragment fragment;
	public final boolean flag;
	public final List items;
	public final AllCollectionsType4Adapter adapter;

	public CollectionRefreshRunnable(AllCollectionType4Fragment fragment, boolean flag, List items, AllCollectionsType4Adapter adapter) {
		this.fragment = fragment;
		this.flag = flag;
		this.items = items;
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		AllCollectionType4Fragment fragment = this.fragment;
		boolean flag = this.flag;
		List items = this.items;
		AllCollectionsType4Adapter adapter = this.adapter;
		RelativeLayout relativeLayout = fragment.loadingLayout;
		if (relativeLayout != null) {
			// 8 is View.GONE.
			relativeLayout.setVisibility(8);
		}
		// The full-screen loading view is shown only for the first page, so only that page hides
		// it.
		if (fragment.page == 0) {
			LoadingView listener = fragment.loadingView;
			if (listener != null) {
				((DefaultLoadingView) listener).hide();
			}
		}
		if (flag) {
			AccountUtils.saveCollections(CollectionMapper.map(items));
			adapter.update(fragment.collectionItems, fragment.menuId, fragment.page);
		}
	}
}
