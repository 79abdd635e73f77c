/*
 * Runs one of four deferred UI actions, chosen by kind against an untyped target. The actions are
 * refreshing the basket after hiding its progress layout, hiding a preview page's progress view,
 * reloading chat messages, or showing a generic error dialog for the review list adapter. Callers
 * must pair kind with a target of the matching class, or the cast in run throws
 * ClassCastException.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.util.AlertDialogHelper;

import com.belrito.R.string;

public final class DeferredActionRunnable implements Runnable {
    /**
     * 0 is the basket, 1 the preview page client and 2 the chat screen; any other value falls to
     * the review adapter branch.
     */
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                // Progress is hidden before the items and totals are redrawn.
                commonBasketActivity.progressLayout.setVisibility(View.GONE);
                commonBasketActivity.refreshItems();
                commonBasketActivity.refreshTotals();
                return;
            }
            case 1: {
                CommonPreviewWebViewActivity.PageClient pageClient = (CommonPreviewWebViewActivity.PageClient) this.target;
                pageClient.outer.progressView.setVisibility(View.GONE);
                return;
            }
            case 2: {
                MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.target;
                messageScreenActivity.loadMessages();
                return;
            }
            default: {
                ReviewListAdapter reviewListAdapter = (ReviewListAdapter) this.target;
                // The adapter's context supplies both strings, and the OK button title is
                // upper-cased before it is shown.
                new AlertDialogHelper(reviewListAdapter.context).showMessage(reviewListAdapter.context.getString(string.ann_error_has_occured), reviewListAdapter.context.getString(string.button_title_ok).toUpperCase(), null, false);
                return;
            }
        }
    }
}
