package com.belrito.base.activity;

import android.app.AlertDialog;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.util.BooleanCallback;

/**
 * The end of a confirmed step on the UI thread: the customise screen hands the outcome on;
 * clearing the recent searches closes its dialog and, when done, shows the emptied list.
 */
public final class FlagRunnable implements Runnable {
    /**
     * One class serves two callers. The target picks the branch, and extra is the callback or the
     * dialog to match.
     */
    public final Object target;
    public final Object extra;
    public final boolean success;

    public FlagRunnable(CustomizeProductDetailActivity activity, boolean success, BooleanCallback callback) {
        this.target = activity;
        this.extra = callback;
        this.success = success;
    }

    public FlagRunnable(SearchRecentAndPopularFragments.RecentSearchSection.ClearAction clearAction, AlertDialog dialog, boolean success) {
        this.target = clearAction;
        this.extra = dialog;
        this.success = success;
    }

    @Override
    public void run() {
        // The customise screen's step only hands on the outcome; there is no dialog here.
        if (target instanceof CustomizeProductDetailActivity) {
            ((BooleanCallback) extra).onComplete(success);
            return;
        }
        ((AlertDialog) extra).dismiss();
        if (success) {
            ((SearchRecentAndPopularFragments.RecentSearchSection.ClearAction) target).outer.refresh();
        }
    }
}
