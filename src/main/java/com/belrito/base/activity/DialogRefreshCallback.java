/*
 * One callback serves three interfaces, and what first and second hold depends on the entry point.
 * onResult treats them as a base activity and its dialog, and posts a BlogOpener to the main
 * looper. onComplete passes the flag to a FlagRunnable on the UI thread, either for a product
 * customization screen with a follow-up BooleanCallback or for a recent-search clear action with
 * its dialog.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.service.DataCallback;
import com.belrito.base.util.ActionCallback;
import com.belrito.base.util.BooleanCallback;

public final class DialogRefreshCallback implements BooleanCallback, DataCallback, ActionCallback {
    public final Object first;
    public final Object second;

    public DialogRefreshCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        BelritoBaseActivity belritoBaseActivity = (BelritoBaseActivity) this.first;
        AlertDialog alertDialog = (AlertDialog) this.second;
        // Posting to the main looper moves the work onto the UI thread, whatever thread delivered
        // the result.
        new Handler(Looper.getMainLooper()).post(new BlogOpener(belritoBaseActivity, alertDialog, success, results));
    }

    @Override
    public void onComplete(boolean success) {
        // The runtime type of first picks the branch; any other first is treated as a clear action
        // and cast to it.
        if (this.first instanceof CustomizeProductDetailActivity) {
            CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.first;
            BooleanCallback booleanCallback = (BooleanCallback) this.second;
            customizeProductDetailActivity.runOnUiThread(new FlagRunnable(customizeProductDetailActivity, success, booleanCallback));
            return;
        }
        // The host activity is reached through two outer links from the clear action.
        SearchRecentAndPopularFragments.RecentSearchSection.ClearAction clearAction = (SearchRecentAndPopularFragments.RecentSearchSection.ClearAction) this.first;
        AlertDialog alertDialog = (AlertDialog) this.second;
        ((BelritoBaseActivity) clearAction.outer.outer.getHostActivity()).runOnUiThread(new FlagRunnable(clearAction, alertDialog, success));
    }
}
