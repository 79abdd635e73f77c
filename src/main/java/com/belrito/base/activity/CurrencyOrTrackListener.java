/*
 * Closes one of two screens by mode. Mode 0 closes the currency chooser. It returns the adapter's
 * selected currency only when that currency differs from the app's current one, and in that case
 * it also flips the stored language code. Any other mode just finishes the order-tracking screen.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Language;

public final class CurrencyOrTrackListener implements View.OnClickListener {
        public final int mode;

        public final Object activity;

        @Override
        public final void onClick(View view) {
            Intent intent;
            switch (this.mode) {
                case 0:
                    final CommonChooseCurrencyActivity commonChooseCurrencyActivity = (CommonChooseCurrencyActivity) this.activity;
                    // A result is returned when the selected currency differs from the current one;
                    // with no list or adapter there is no selection, and the screen just closes.
                    if (commonChooseCurrencyActivity.recyclerView != null && commonChooseCurrencyActivity.recyclerView.getAdapter() != null && !((ShopifyCurrencyAdapter) commonChooseCurrencyActivity.recyclerView.getAdapter()).selectedCurrency.code.equals(BelritoApplication.instance.getCurrency().code)) {
                        // Reads the code of the third entry in the integration's language list;
                        // this read comes before the branch below, so it happens even when the
                        // stored language is not "en".
                        final String languageCode = ((Language) Integration.getLanguages().get(2)).getCode();
                        // Toggles the stored language: a stored "en", or no stored value, becomes
                        // the third language's code, and any other stored code becomes "en".
                        if (BelritoApplication.instance.preferences.getString("languageCode", "en").equals("en")) {
                            // commit writes synchronously, so the new code is saved before the
                            // screen closes.
                            BelritoApplication.instance.preferences.edit().putString("languageCode", languageCode).commit();
                        } else {
                            BelritoApplication.instance.preferences.edit().putString("languageCode", "en").commit();
                        }
                        intent = new Intent();
                        intent.putExtra("currencyCode", ((ShopifyCurrencyAdapter) commonChooseCurrencyActivity.recyclerView.getAdapter()).selectedCurrency);
                        // With RESULT_OK the caller reads the currency from the extra.
                        commonChooseCurrencyActivity.setResult(Activity.RESULT_OK, intent);
                        commonChooseCurrencyActivity.onBackPressed();
                        return;
                    }
                    commonChooseCurrencyActivity.onBackPressed();
                    return;
                default:
                    final CommonOrderTrackInfoActivity commonOrderTrackInfoActivity = (CommonOrderTrackInfoActivity) this.activity;
                    // finish closes the tracking screen directly, without going through
                    // onBackPressed.
                    commonOrderTrackInfoActivity.finish();
                    return;
            }
        }

        public CurrencyOrTrackListener(BelritoBaseActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
        }
    }
