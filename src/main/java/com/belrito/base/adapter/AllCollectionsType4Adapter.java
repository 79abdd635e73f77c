package com.belrito.base.adapter;

import res.Layouts;

/**
 * Collection rows.
 */
public class AllCollectionsType4Adapter extends CollectionsAdapter {

    public AllCollectionsType4Adapter() {
        super(Layouts.item_collection_row);
    }
}
