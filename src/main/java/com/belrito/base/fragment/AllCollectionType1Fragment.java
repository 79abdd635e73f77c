/*
 * Shows the collections two to a row, with one adapter instance shared by the list and by every
 * page callback.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.util.BooleanCallback;

import app.ui.FeaturedProductCallback;

/**
 * All collections as image cards, two a row.
 */
public class AllCollectionType1Fragment extends AllCollectionFragment {
    public final AllCollectionsType1Adapter adapter = new AllCollectionsType1Adapter();

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return adapter;
    }

    @Override
    protected BooleanCallback pageCallback() {
        // A fresh FeaturedProductCallback for each request, each holding collectionItems and the
        // adapter field rather than a new adapter.
        return new FeaturedProductCallback(this, collectionItems, adapter);
    }
}
