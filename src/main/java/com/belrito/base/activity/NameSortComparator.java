package com.belrito.base.activity;

import com.belrito.base.model.ProductLabel;

import java.util.Comparator;

/**
 * Orders labels by lower-cased name using the comparator from the Turkish-locale helper.
 */
public final class NameSortComparator implements Comparator {

    public static final NameSortComparator INSTANCE = new NameSortComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        ProductLabel productLabel = (ProductLabel) obj;
        ProductLabel productLabel2 = (ProductLabel) obj2;
        // Null names throw here.
        return androidx.appcompat.view.menu.b_2.c("tr", "TR").compare(productLabel.getName().toLowerCase(), productLabel2.getName().toLowerCase());
    }
}
