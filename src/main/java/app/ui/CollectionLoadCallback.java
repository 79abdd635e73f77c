/*
 * Receives the outcome of a collection page load and posts a CollectionRefreshRunnable with the
 * same fragment, items and adapter to a main-looper Handler. The UI update therefore runs on the
 * main thread whichever thread calls onComplete, and a null fragment fails before anything is
 * posted.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.util.BooleanCallback;

import java.util.List;
import java.util.Objects;

public final class CollectionLoadCallback implements BooleanCallback {
	public final AllCollectionType4Fragment fragment;
	public final List items;
	public final AllCollectionsType4Adapter adapter;

	public CollectionLoadCallback(AllCollectionType4Fragment fragment, List items, AllCollectionsType4Adapter adapter) {
		this.fragment = fragment;
		this.items = items;
		this.adapter = adapter;
	}

	@Override
	public final void onComplete(boolean loaded) {
		Objects.requireNonNull(fragment);
		new Handler(Looper.getMainLooper()).post(new CollectionRefreshRunnable(fragment, loaded, items, adapter));
	}
}
