/*
 * Runs one of three actions by kind on a tap: sharing the checkout web view's URL as plain text
 * through a chooser, opening a page fragment's current URL in another app, or rewinding an
 * ExoPlayer.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

public final class ShareOrOpenClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * 0 shares and 1 opens the URL; any other value casts target to ExoPlayer.
     */
    public final Object target;

    public ShareOrOpenClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CommonWebCheckoutActivity commonWebCheckoutActivity = (CommonWebCheckoutActivity) this.target;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, commonWebCheckoutActivity.webView.getUrl());
                // Wrapping the intent in createChooser shows the app picker titled Sharing Options
                // rather than going straight to a default app.
                commonWebCheckoutActivity.startActivity(Intent.createChooser(intent, "Sharing Options"));
                return;
            }
            case 1: {
                CommonPageFragment commonPageFragment = (CommonPageFragment) this.target;
                try {
                    commonPageFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(commonPageFragment.webView.getUrl())));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            default: {
                // Rewind playback by ten seconds
                com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) this.target;
                // From 4000 ms this asks for -6000 ms; no clamping is done here.
                player.seekTo(player.getCurrentPosition() - 10000L);
                return;
            }
        }
    }
}
