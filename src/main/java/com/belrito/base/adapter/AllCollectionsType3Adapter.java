package com.belrito.base.adapter;

import com.belrito.R.layout;

/**
 * Collections as wide image cards, one under the other.
 */
public class AllCollectionsType3Adapter extends CollectionsAdapter {

    /**
     * Uses the same card layout as the type 1 adapter.
     */
    public AllCollectionsType3Adapter() {
        super(layout.item_collection_card);
    }
}
