/*
 * Lists currency codes as text rows and puts a check mark before the selected one. The selection
 * is matched by code, not by identity, so another CurrencyItem with the same code still shows as
 * selected. A tap replaces selectedCurrency and redraws every row, which moves the mark.
 * selectedCurrency must not be null when rows are bound, since its code is read on every bind.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.CurrencyItem;

import java.util.ArrayList;
import java.util.List;

import com.belrito.R.layout;

/**
 * The store's currencies, the selected one marked; a tap selects a currency.
 */
public class ShopifyCurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Public and replaceable; after assigning or changing it the owner has to notify the adapter
     * for the rows to follow.
     */
    public List<CurrencyItem> currencies = new ArrayList<>();
    public CurrencyItem selectedCurrency;

    public ShopifyCurrencyAdapter(Context context, CurrencyItem selectedCurrency) {
        this.context = context;
        this.selectedCurrency = selectedCurrency;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout.item_option, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CurrencyItem currency = currencies.get(position);
        ((TextView) holder.itemView).setText((currency.code.equals(selectedCurrency.code) ? "✓ " : "") + currency.code);
        holder.itemView.setOnClickListener(v -> {
            selectedCurrency = currency;
            // A full refresh is used because both the old and the new selected rows change.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }
}
