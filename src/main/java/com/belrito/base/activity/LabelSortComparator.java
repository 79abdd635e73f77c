package com.belrito.base.activity;

import com.belrito.base.model.ProductLabel;

import java.util.Comparator;

/**
 * Same ordering as NameSortComparator: lower-cased label names through the Turkish-locale helper.
 */
public final class LabelSortComparator implements Comparator {

    public static final LabelSortComparator INSTANCE = new LabelSortComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        ProductLabel productLabel = (ProductLabel) obj;
        ProductLabel productLabel2 = (ProductLabel) obj2;
        return androidx.appcompat.view.menu.b_2.c("tr", "TR").compare(productLabel.getName().toLowerCase(), productLabel2.getName().toLowerCase());
    }
}
