package com.belrito.base.adapter;

import res.Layouts;

/**
 * Collections as rows, one under the other.
 */
public class AllCollectionsType2SubAdapter extends CollectionsAdapter {

    public AllCollectionsType2SubAdapter() {
        super(Layouts.item_collection_row);
    }
}
