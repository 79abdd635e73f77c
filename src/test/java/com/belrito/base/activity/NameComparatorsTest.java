/*
 * Checks that each of the four name comparators orders ProductLabel names by Turkish rules,
 * whatever the case: ç follows c, ğ follows g, dotless ı comes before i, ö follows o, ş follows s
 * and ü follows u.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;

import com.belrito.base.model.ProductLabel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;

public class NameComparatorsTest {

    @Test
    public void eachComparatorSortsNamesInTurkishOrder() {
        List<String> turkish = Arrays.asList("cz", "Çb", "gz", "ğa", "ız", "ia", "oz", "öa", "sz", "Şa", "uz", "üa");
        for (Comparator comparator : new Comparator[] {CaseInsensitiveNameComparator.INSTANCE,
                ItemNameSortComparator.INSTANCE, LabelSortComparator.INSTANCE, NameSortComparator.INSTANCE}) {
            List<ProductLabel> labels = new ArrayList<>();
            // Labels are added in reverse order, so a comparator that left them unsorted would
            // fail the check.
            for (int i = turkish.size() - 1; i >= 0; i--) {
                ProductLabel label = new ProductLabel();
                label.setName(turkish.get(i));
                labels.add(label);
            }
            labels.sort(comparator);
            List<String> names = new ArrayList<>();
            for (ProductLabel label : labels) {
                names.add(label.getName());
            }
            // The comparator's class name is the failure message, naming the one that broke.
            assertEquals(comparator.getClass().getSimpleName(), turkish, names);
        }
    }
}
