/*
 * When clicked, opens the scan screen's "your_profile" section through ScanActivity.openSection.
 */
package com.belrito.base.activity;

import android.view.View;

public class ScanProfileListener implements View.OnClickListener {
    public final ScanActivity activity;

    @Override
    public void onClick(View v) {
        ScanActivity.openSection(this.activity, "your_profile");
    }

    public ScanProfileListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }
}
