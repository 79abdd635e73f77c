/*
 * Closes the currency chooser through the activity's normal back handling when clicked, and sets
 * no result of its own.
 */
package com.belrito.base.activity;

import android.view.View;

public final class CurrencyBackClickListener implements View.OnClickListener {
    public final CommonChooseCurrencyActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public CurrencyBackClickListener(CommonChooseCurrencyActivity commonChooseCurrencyActivity) {
        this.activity = commonChooseCurrencyActivity;
    }
}
