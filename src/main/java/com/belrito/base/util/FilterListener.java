package com.belrito.base.util;

import java.util.List;

/**
 * Told when filters are applied: the products, cursor, count, whether more pages exist, the
 * filters and the total.
 */
public interface FilterListener {
    /**
     * The lists are raw, so callers cast each element themselves.
     */
    void onFiltersApplied(List products, String cursor, Integer count, Boolean hasNextPage, List filters, int total);
}
