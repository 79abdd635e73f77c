/*
 * Lets the user pick a language and a currency, and lists the stores the app can show. The picks
 * stay in selectedLanguage and selectedCurrency until save writes both to the app's preferences
 * and closes with RESULT_OK; leaving any other way keeps nothing. Each picker dialog hands its
 * choice to its listener and then redraws both labels through showSelection. The store list fills
 * asynchronously behind a loading dialog, from the configuration API's stores call.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;
import com.belrito.base.model.CurrencyItem;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Language;
import com.belrito.base.model.StoreOption;
import com.belrito.base.service.ProductReviewCallback;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.CommonFunctions;

import java.util.List;

import io.swagger.client.api.ApplicationConfigEndpointsApi;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The app's language and currency, each from its picker, kept by save (the screen that opened
 * this one then shows itself again in them); and the stores, one of which the app can show.
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    public String selectedLanguage;
    public CurrencyItem selectedCurrency;
    public StoreOption selectedItem;
    public RecyclerView storeRecyclerView;
    public TextView languageText, currencyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_choose_language_currency);
        BelritoApplication app = BelritoApplication.instance;
        // Without a saved "languageCode", the device's first locale language (such as "en") is the
        // starting value.
        selectedLanguage = app.preferences.getString("languageCode", getResources().getConfiguration().getLocales().get(0).getLanguage());
        selectedCurrency = app.getCurrency();
        languageText = findViewById(id.languageText);
        currencyText = findViewById(id.currencyText);
        languageText.setOnClickListener(new LanguageOrPickUpOrDrawerListener(this, 0));
        currencyText.setOnClickListener(new LanguageOrPickUpClickListener(this, 0));
        findViewById(id.saveButton).setOnClickListener(v -> save());
        // The labels show the starting picks before any network answer arrives.
        showSelection();
        storeRecyclerView = findViewById(id.storeRecyclerView);
        storeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonMultiStoreListAdapter stores = new CommonMultiStoreListAdapter(this);
        storeRecyclerView.setAdapter(stores);
        AlertDialog dialog = CommonFunctions.createLoadingDialog(this);
        dialog.show();
        String requestId = ServiceCalls.prepareRestCall();
        new ApplicationConfigEndpointsApi(app.apiClient).getStoresAsync(new ProductReviewCallback<>(null, requestId, (success, results) -> runOnUiThread(() -> {
            // A failed call yields an empty list, so the adapter still gets a result and the
            // dialog is still passed on. For example, an option with code "region" and value "eu"
            // is marked when the preference "storeOption_region" holds "eu"; with nothing saved
            // for any code, none is marked.
            List<StoreOption> options = success ? (List<StoreOption>) results[0] : List.of();
            // The store kept before is the one marked.
            stores.selectedItem = options.stream().filter(option -> option.getValue().equals(app.preferences.getString("storeOption_" + option.getCode(), null)))
                    .findFirst().orElse(null);
            // The list, the success flag and the loading dialog all go to LanguageDialogCallback.
            new LanguageDialogCallback(this, dialog).onResult(success, new Object[]{options});
        }), null));
    }

    /**
     * The currency label stays empty while no currency is known; the language label shows the code
     * itself.
     */
    void showSelection() {
        languageText.setText(selectedLanguage);
        currencyText.setText(selectedCurrency == null ? "" : selectedCurrency.code);
    }

    /** The languages that the app offers; the picked one is selected. */
    public void showLanguagePicker() {
        List<Language> languages = Integration.getLanguages();
        LanguagePickerListener listener = new LanguagePickerListener(this);
        // The dialog lists names, but the pick passes the code at the same index, which.
        new AlertDialog.Builder(this).setItems(languages.stream().map(language -> language.name).toArray(String[]::new), (picker, which) -> {
            listener.onLanguageSelected(languages.get(which).getCode());
            showSelection();
        }).show();
    }

    /** The store's currencies; the picked one is selected. */
    public void showCurrencyPicker() {
        CurrencyPickerListener listener = new CurrencyPickerListener(this);
        // Currencies are fetched again each time the picker opens; on failure no dialog appears
        // and the selection is unchanged.
        ServiceCalls.loadCurrencies((success, results) -> runOnUiThread(() -> {
            if (success) {
                List<CurrencyItem> currencies = (List<CurrencyItem>) results[0];
                new AlertDialog.Builder(this).setItems(currencies.stream().map(currency -> currency.code).toArray(String[]::new), (picker, which) -> {
                    listener.onCurrencySelected(currencies.get(which));
                    showSelection();
                }).show();
            }
        }));
    }

    /** The picked language and currency are kept, and the screen that opened this one is told. */
    void save() {
        // commit writes synchronously, so both values are stored before the screen finishes.
        BelritoApplication.instance.preferences.edit().putString("languageCode", selectedLanguage)
                .putString("currencyCode", selectedCurrency.code).commit();
        setResult(RESULT_OK);
        finish();
    }
}
