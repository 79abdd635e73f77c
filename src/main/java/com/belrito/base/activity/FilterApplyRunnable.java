package com.belrito.base.activity;

import java.util.List;
import java.util.Objects;

import com.belrito.base.util.BooleanCallback;

import lists.ListUtils;

/**
 * Stores a filter load on the activity, then reports through the callback whether items arrived.
 */
public final class FilterApplyRunnable implements Runnable {

    public final CommonFiltersActivity activity;

    public final List items;

    public final List filters;

    public final int count;

    public final String key;

    public final Boolean flag;

    public final BooleanCallback callback;

    public FilterApplyRunnable(CommonFiltersActivity commonFiltersActivity, List list, List list2, int i5, String str, Boolean bool, BooleanCallback booleanCallback) {
        this.activity = commonFiltersActivity;
        this.items = list;
        this.filters = list2;
        this.count = i5;
        this.key = str;
        this.flag = bool;
        this.callback = booleanCallback;
    }

    @Override
    public final void run() {
        CommonFiltersActivity commonFiltersActivity = this.activity;
        List list = this.items;
        List list2 = this.filters;
        int i5 = this.count;
        String str = this.key;
        Boolean bool = this.flag;
        BooleanCallback booleanCallback = this.callback;
        Objects.requireNonNull(commonFiltersActivity);
        try {
            // A null item list leaves the activity state unchanged and reports false.
            if (list != null) {
                commonFiltersActivity.items = list;
                commonFiltersActivity.filters = list2;
                commonFiltersActivity.count = i5;
                // A copy is kept so later edits to filters leave originalFilters as it was.
                commonFiltersActivity.originalFilters = ListUtils.copy(list2);
                commonFiltersActivity.key = str;
                commonFiltersActivity.flag = bool;
                booleanCallback.onComplete(true);
            } else {
                booleanCallback.onComplete(false);
            }
        } catch (Exception unused) {
        }
    }
}
