/*
 * When clicked, logs in again with the preview access token saved in the scan screen's
 * preferences.
 */
package com.belrito.base.activity;

import android.view.View;

public final class ScanPreviewLoginListener implements View.OnClickListener {
    public final ScanActivity activity;

    @Override
    public final void onClick(View view) {
        activity.loginWithPreviewToken(activity.preferences.getString("previewAccessToken", ""));
    }

    public ScanPreviewLoginListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }
}
