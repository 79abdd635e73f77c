package com.belrito.base.activity;

/**
 * The language and currency choice (C18 writes it).
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {

    public void showLanguagePicker() {
    }

    public void showCurrencyPicker() {
    }
}
