/*
 * Finishes one of two loads, chosen by kind. Kind 0 serves a CommonSearchFilterActivity: when flag
 * is set it adds filter labels from the default Realm and sorts them with LabelSortComparator. It
 * then posts FiltersLoadedEvent on the default EventBus. Any other kind tells a
 * RecommendationService to load recommendations.
 */
package com.belrito.base.activity;

import com.belrito.base.model.Integration;
import com.belrito.base.service.RecommendationService;
import com.belrito.base.util.AccountUtils;

import java.util.Collections;
import java.util.Objects;

import events.FiltersLoadedEvent;
import org.greenrobot.eventbus.EventBus;

public final class FilterOrIntegrationRunnable implements Runnable {
    public final int kind;
    public FilterOrIntegrationRunnable(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    public final Object target;
    public final boolean flag;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CommonSearchFilterActivity activity = (CommonSearchFilterActivity) target;
                Objects.requireNonNull(activity);
                if (flag) {
                    // Labels are appended to whatever the list already holds, then the whole list
                    // is sorted.
                    activity.filterLabels.addAll(AccountUtils.getFilterLabels(io.realm.Realm.getDefaultInstance()));
                    Collections.sort(activity.filterLabels, LabelSortComparator.INSTANCE);
                }
                // Posted even when flag is false, so subscribers learn that the load ended either
                // way.
                EventBus.getDefault().post(new FiltersLoadedEvent());
                break;
            default:
                RecommendationService recommendationService = (RecommendationService) target;
                Objects.requireNonNull(recommendationService);
                if (!flag) {
                    Integration.isEnabled();
                }
                // Recommendations load for both flag values.
                recommendationService.loadRecommendations();
                break;
        }
    }
}
