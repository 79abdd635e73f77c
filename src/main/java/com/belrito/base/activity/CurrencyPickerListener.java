/*
 * Records the currency picked on the language and currency screen by writing it into that
 * activity's selectedCurrency field.
 */
package com.belrito.base.activity;

import com.belrito.base.model.CurrencyItem;
import com.belrito.base.model.SelectionListener;

public class CurrencyPickerListener implements SelectionListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public CurrencyPickerListener(CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity) {
        this.activity = commonChooseLanguageAndCurrencyActivity;
    }

    @Override
    public void onCurrencySelected(CurrencyItem currencyItem) {
        // Each pick overwrites the previous one, and a null item is stored as it is.
        this.activity.selectedCurrency = currencyItem;
    }

    /**
     * Left empty here: LanguagePickerListener records the language choice instead.
     */
    @Override
    public void onLanguageSelected(String code) {
    }
}
