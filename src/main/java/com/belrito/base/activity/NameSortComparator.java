/*
 * Name comparator for ProductLabel lists, exposed as one shared stateless INSTANCE.
 */
package com.belrito.base.activity;

import com.belrito.base.model.ProductLabel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders labels by lower-cased name using a Turkish-locale collator.
 */
public final class NameSortComparator implements Comparator {

    public static final NameSortComparator INSTANCE = new NameSortComparator();

    @Override
    public final int compare(Object first, Object second) {
        ProductLabel firstLabel = (ProductLabel) first;
        ProductLabel secondLabel = (ProductLabel) second;
        // Each call fetches a new Collator; a null name throws NullPointerException, and
        // toLowerCase follows the default locale, while only the collation is Turkish.
        return Collator.getInstance(new Locale("tr", "TR")).compare(firstLabel.getName().toLowerCase(), secondLabel.getName().toLowerCase());
    }
}
