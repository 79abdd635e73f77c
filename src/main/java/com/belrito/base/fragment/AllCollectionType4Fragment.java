package com.belrito.base.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.util.BooleanCallback;

import app.ui2.CollectionLoadCallback;

/**
 * All collections as a list of rows.
 */
public class AllCollectionType4Fragment extends AllCollectionFragment {
    public final AllCollectionsType4Adapter adapter = new AllCollectionsType4Adapter();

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
        return new CollectionLoadCallback(this, collectionItems, adapter);
    }
}
