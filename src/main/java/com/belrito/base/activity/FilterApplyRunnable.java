/*
 * Copies a loaded filter result into the filters activity and reports through the callback:
 * non-null items replace the activity's items, filters, count, key and flag, originalFilters is
 * set from ListUtils.copy of the filters, and the callback gets true; null items report false.
 */
package com.belrito.base.activity;

import java.util.List;
import java.util.Objects;

import com.belrito.base.util.BooleanCallback;

import lists.ListUtils;

public final class FilterApplyRunnable implements Runnable {

    public final CommonFiltersActivity activity;

    public final List items;

    public final List filters;

    public final int count;

    public final String key;

    public final Boolean flag;

    public final BooleanCallback callback;

    public FilterApplyRunnable(CommonFiltersActivity activity, List items, List filters, int count, String key, Boolean flag, BooleanCallback callback) {
        this.activity = activity;
        this.items = items;
        this.filters = filters;
        this.count = count;
        this.key = key;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // Any exception, including one thrown by the callback itself, is swallowed, so the
        // callback may never be told the outcome.
        try {
            if (items != null) {
                activity.items = items;
                activity.filters = filters;
                activity.count = count;
                activity.originalFilters = ListUtils.copy(filters);
                activity.key = key;
                activity.flag = flag;
                callback.onComplete(true);
            } else {
                callback.onComplete(false);
            }
        } catch (Exception unused) {
        }
    }
}
