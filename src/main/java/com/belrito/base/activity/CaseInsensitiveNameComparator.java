package com.belrito.base.activity;

import com.belrito.base.model.NamedModel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders named models by lower-cased name using a Turkish-locale collator.
 */
public final class CaseInsensitiveNameComparator implements Comparator {

    public static final CaseInsensitiveNameComparator INSTANCE = new CaseInsensitiveNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        NamedModel namedModel = (NamedModel)obj;
        NamedModel namedModel1 = (NamedModel)obj2;
        // Both names must be non-null.
        return Collator.getInstance(new Locale("tr", "TR")).compare(namedModel.getName().toLowerCase(), namedModel1.getName().toLowerCase());
    }
}
