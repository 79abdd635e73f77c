/*
 * Reads the shop's website URL from the shop info kept in the default Realm and opens it with an
 * ACTION_VIEW intent.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;

import com.belrito.base.util.AccountUtils;

import io.realm.Realm;

/**
 * Opens the shop's web site from the live-config error dialog.
 */
public final class PendingActionRunnable implements Runnable {
    public final LiveConfigActivity activity;
    public final int kind;

    public PendingActionRunnable(LiveConfigActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Uri.parse throws on null, so the stored shop info must hold a website URL before this
        // runs.
        String url = AccountUtils.getShopInfo(Realm.getDefaultInstance()).getWebsiteUrl();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
