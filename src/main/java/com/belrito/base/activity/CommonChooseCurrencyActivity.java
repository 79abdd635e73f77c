package com.belrito.base.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.base.model.CurrencyItem;
import com.belrito.base.service.ServiceCalls;

import java.util.List;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The currencies that the store shows prices in: one is picked; done answers the screen that
 * asked (request 900) with it when it changed, and back leaves it as it was.
 */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {
    /**
     * Kept in a field so the listeners given this activity can reach the list.
     */
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_choose_currency);
        findViewById(id.backButton).setOnClickListener(new CurrencyBackClickListener(this));
        findViewById(id.doneButton).setOnClickListener(new CurrencyOrTrackListener(this, 0));
        recyclerView = findViewById(id.currencyRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ShopifyCurrencyAdapter adapter = new ShopifyCurrencyAdapter(this, BelritoApplication.instance.getCurrency());
        recyclerView.setAdapter(adapter);
        // The answer may come off the main thread, so the adapter changes only inside
        // runOnUiThread. A failed load leaves the list as it was.
        ServiceCalls.loadCurrencies((success, results) -> runOnUiThread(() -> {
            if (success) {
                // On success results[0] holds the currency list.
                adapter.currencies = (List<CurrencyItem>) results[0];
                adapter.notifyDataSetChanged();
            }
        }));
    }
}
