/*
 * Orders NamedModel items by name, comparing lowercased names with a collator for the Turkish
 * locale so letters follow that alphabet's order; INSTANCE is a shared comparator with no state.
 */
package com.belrito.base.activity;

import com.belrito.base.model.NamedModel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class CaseInsensitiveNameComparator implements Comparator {

    public static final CaseInsensitiveNameComparator INSTANCE = new CaseInsensitiveNameComparator();

    @Override
    public final int compare(Object first, Object second) {
        NamedModel firstModel = (NamedModel)first;
        NamedModel secondModel = (NamedModel)second;
        return Collator.getInstance(new Locale("tr", "TR")).compare(firstModel.getName().toLowerCase(), secondModel.getName().toLowerCase());
    }
}
