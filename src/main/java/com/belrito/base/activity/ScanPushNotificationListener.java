/*
 * When clicked, opens the scan screen's "push_notification" section through
 * ScanActivity.openSection.
 */
package com.belrito.base.activity;

import android.view.View;

public class ScanPushNotificationListener implements View.OnClickListener {
    public final ScanActivity activity;

    @Override
    public void onClick(View v) {
        ScanActivity.openSection(this.activity, "push_notification");
    }

    public ScanPushNotificationListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }
}
