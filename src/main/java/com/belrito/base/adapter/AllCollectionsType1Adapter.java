package com.belrito.base.adapter;

import com.belrito.R.layout;

/**
 * Collection cards with their image.
 */
public class AllCollectionsType1Adapter extends CollectionsAdapter {

    /**
     * Uses the same card layout as the type 3 adapter.
     */
    public AllCollectionsType1Adapter() {
        super(layout.item_collection_card);
    }
}
