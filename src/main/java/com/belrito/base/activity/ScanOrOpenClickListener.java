package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ScanOrOpenClickListener implements View.OnClickListener {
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
                n7.a_2 scanner = new n7.a_2(commonPreviewLoginActivity);
                scanner.c = CaptureActivityPortrait.class;
                scanner.d(false);
                scanner.a();
                return;
            }
            case 1: {
                CommonWebCheckoutActivity commonWebCheckoutActivity = (CommonWebCheckoutActivity) this.target;
                try {
                    commonWebCheckoutActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(commonWebCheckoutActivity.webView.getUrl())));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            default: {
                // Skip playback forward by ten seconds
                com.google.android.exoplayer2.w_2 player = (com.google.android.exoplayer2.w_2) this.target;
                player.Y(player.S() + 10000L);
                return;
            }
        }
    }
}
