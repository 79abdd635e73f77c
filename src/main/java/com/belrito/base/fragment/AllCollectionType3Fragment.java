/*
 * Shows the collections in a single vertical column, and handles each loaded page on the main
 * thread.
 */
package com.belrito.base.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.util.BooleanCallback;

import app.ui.MultiTaskRunnable;

/**
 * All collections as wide cards.
 */
public class AllCollectionType3Fragment extends AllCollectionFragment {
    public final AllCollectionsType3Adapter adapter = new AllCollectionsType3Adapter();

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return adapter;
    }

    @Override
    protected BooleanCallback pageCallback() {
        // The callback only posts. A MultiTaskRunnable carrying the loaded flag, collectionItems
        // and the adapter runs later on the main looper, whatever thread delivered the result.
        return loaded -> new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(this, loaded, collectionItems, adapter, 1));
    }
}
