package com.belrito.base.adapter;

import com.belrito.R.layout;

/**
 * Collections as rows, one under the other.
 */
public class AllCollectionsType2SubAdapter extends CollectionsAdapter {

    /**
     * Uses the same row layout as the type 4 adapter.
     */
    public AllCollectionsType2SubAdapter() {
        super(layout.item_collection_row);
    }
}
