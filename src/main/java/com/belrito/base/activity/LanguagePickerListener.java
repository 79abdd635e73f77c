/*
 * Records the language code picked on the language and currency screen in that activity's
 * selectedLanguage field.
 */
package com.belrito.base.activity;

import com.belrito.base.model.CurrencyItem;
import com.belrito.base.model.SelectionListener;

public class LanguagePickerListener implements SelectionListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguagePickerListener(CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity) {
        this.activity = commonChooseLanguageAndCurrencyActivity;
    }

    @Override
    public void onLanguageSelected(String code) {
        // Each pick overwrites the previous code; null is stored as it is.
        this.activity.selectedLanguage = code;
    }

    /**
     * Left empty here: CurrencyPickerListener records the currency choice instead.
     */
    @Override
    public void onCurrencySelected(CurrencyItem currencyItem) {
    }
}
