/*
 * Lists the store options with a check mark before the selected one. A tap hands the store, a
 * runnable that makes it the selected item, and the context to a BasketClickListener.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.StoreOption;

import java.util.ArrayList;
import java.util.List;

import app.ui.BasketClickListener;
import com.belrito.R.layout;

/**
 * The stores that the app can show, the selected one marked; a tap keeps the store and starts
 * the app again in it.
 */
public class CommonMultiStoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<StoreOption> items = new ArrayList<>();
    /**
     * While null, no row shows the check mark.
     */
    public StoreOption selectedItem;

    public CommonMultiStoreListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout.item_option, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StoreOption store = items.get(position);
        // Matching is by getValue, so an equal option from another load is marked too; e.g. value
        // "2" on both gives "✓ " plus the name.
        boolean selected = selectedItem != null && store.getValue().equals(selectedItem.getValue());
        ((TextView) holder.itemView).setText((selected ? "✓ " : "") + store.getName());
        // The runnable only changes the field; rows are not redrawn here.
        holder.itemView.setOnClickListener(new BasketClickListener(store, (Runnable) () -> selectedItem = store, context, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
