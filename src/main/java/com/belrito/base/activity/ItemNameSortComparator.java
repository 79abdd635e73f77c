/*
 * Name comparator for ProductLabel lists, exposed as one shared stateless INSTANCE.
 */
package com.belrito.base.activity;

import com.belrito.base.model.ProductLabel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Same ordering as NameSortComparator: lower-cased label names through a Turkish-locale collator.
 */
public final class ItemNameSortComparator implements Comparator {

    public static final ItemNameSortComparator INSTANCE = new ItemNameSortComparator();

    @Override
    public final int compare(Object first, Object second) {
        ProductLabel firstLabel = (ProductLabel) first;
        ProductLabel secondLabel = (ProductLabel) second;
        // A new Collator is fetched for each comparison; a null name throws NullPointerException,
        // and toLowerCase uses the default locale rather than Turkish.
        return Collator.getInstance(new Locale("tr", "TR")).compare(firstLabel.getName().toLowerCase(), secondLabel.getName().toLowerCase());
    }
}
