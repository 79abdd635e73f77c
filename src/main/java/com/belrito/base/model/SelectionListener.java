package com.belrito.base.model;

/**
 * Told what was picked in the language or the currency picker.
 */
public interface SelectionListener {
    /**
     * Receives the language code, e.g. "tr".
     */
    void onLanguageSelected(String code);

    void onCurrencySelected(CurrencyItem currency);
}
