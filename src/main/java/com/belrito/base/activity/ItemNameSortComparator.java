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
    public final int compare(Object obj, Object obj2) {
        ProductLabel productLabel = (ProductLabel) obj;
        ProductLabel productLabel2 = (ProductLabel) obj2;
        return Collator.getInstance(new Locale("tr", "TR")).compare(productLabel.getName().toLowerCase(), productLabel2.getName().toLowerCase());
    }
}
