/*
 * Shows the collections as a single vertical column, with one adapter instance shared by the list
 * and by every page callback.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.util.BooleanCallback;

import app.listener.UiCallback;

/**
 * All collections as a list of rows.
 */
public class AllCollectionType2SubFragment extends AllCollectionFragment {
    public final AllCollectionsType2SubAdapter adapter = new AllCollectionsType2SubAdapter();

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
        // A fresh UiCallback for each request, given collectionItems and the same adapter field
        // the list was set up with.
        return new UiCallback(this, collectionItems, adapter, 0);
    }
}
