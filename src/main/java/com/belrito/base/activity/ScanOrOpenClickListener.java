/*
 * Runs one of three actions by kind on a tap: starting a barcode scan from the preview login
 * screen, opening the checkout web view's current URL in another app, or skipping an ExoPlayer
 * forward.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.zxing.integration.android.IntentIntegrator;

public final class ScanOrOpenClickListener implements View.OnClickListener {
    /**
     * 0 starts the scan and 1 opens the URL; any other value treats target as an ExoPlayer.
     */
    public final int kind;
    public final Object target;

    public ScanOrOpenClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CommonPreviewLoginActivity commonPreviewLoginActivity = (CommonPreviewLoginActivity) this.target;
                IntentIntegrator scanner = new IntentIntegrator(commonPreviewLoginActivity);
                // The scan uses the portrait capture activity with orientation left unlocked, and
                // its result returns to the preview login activity.
                scanner.setCaptureActivity(CaptureActivityPortrait.class);
                scanner.setOrientationLocked(false);
                scanner.initiateScan();
                return;
            }
            case 1: {
                CommonWebCheckoutActivity commonWebCheckoutActivity = (CommonWebCheckoutActivity) this.target;
                try {
                    // Any failure, such as a null URL or no app that can view it, is swallowed and
                    // the tap does nothing.
                    commonWebCheckoutActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(commonWebCheckoutActivity.webView.getUrl())));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            default: {
                // Skip playback forward by ten seconds
                ExoPlayer player = (ExoPlayer) this.target;
                // Positions are in milliseconds, so a player at 5000 ms seeks to 15000 ms.
                player.seekTo(player.getCurrentPosition() + 10000L);
                return;
            }
        }
    }
}
