package com.belrito.base.activity;

/**
 * The currency choice, answering its caller with RESULT_OK when it changed (C18 writes it).
 */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {
}
