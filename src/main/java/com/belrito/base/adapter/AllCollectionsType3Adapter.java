package com.belrito.base.adapter;

import res.Layouts;

/**
 * Collections as wide image cards, one under the other.
 */
public class AllCollectionsType3Adapter extends CollectionsAdapter {

    public AllCollectionsType3Adapter() {
        super(Layouts.item_collection_card);
    }
}
