/*
 * Shows the collections in a single vertical column and reveals the layout's allButton, whose
 * clicks go to a VariantBasketOrShareClickListener holding this fragment. The optional itemId
 * argument is stored on the fragment alongside the base paging fields.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.util.BooleanCallback;

import app.ui.CollectionLoadCallback;
import com.belrito.R;

/**
 * All collections as a list of rows.
 */
public class AllCollectionType4Fragment extends AllCollectionFragment {
    public final AllCollectionsType4Adapter adapter = new AllCollectionsType4Adapter();
    /** The collection whose products "see all" lists, when the page belongs to one. */
    public String itemId;

    @Override
    public android.view.View onCreateView(@androidx.annotation.NonNull android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The base class inflates the layout, wires the list and sends the page 0 request, all
        // before itemId below is read.
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        itemId = getArguments() == null ? null : getArguments().getString("itemId");
        android.view.View allButton = view.findViewById(R.id.allButton);
        // Only this variant makes the button visible; the others leave it as the layout declares
        // it.
        allButton.setVisibility(android.view.View.VISIBLE);
        allButton.setOnClickListener(new com.belrito.base.activity.VariantBasketOrShareClickListener(this, 1));
        return view;
    }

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
