package com.belrito.base.adapter;

import res.Layouts;

/**
 * Collection cards with their image.
 */
public class AllCollectionsType1Adapter extends CollectionsAdapter {

    public AllCollectionsType1Adapter() {
        super(Layouts.item_collection_card);
    }
}
