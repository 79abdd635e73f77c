/*
 * Shows collections with the row layout that the Type2 sub adapter also uses.
 */
package com.belrito.base.adapter;

import com.belrito.R.layout;

/**
 * Collection rows.
 */
public class AllCollectionsType4Adapter extends CollectionsAdapter {

    public AllCollectionsType4Adapter() {
        super(layout.item_collection_row);
    }
}
