/*
 * Feeds a list of recommended products. Each card shows the product's title, its price with
 * currency and its image. A tap opens a dialog whose two buttons report to a BasketDialogCallback,
 * and the add button first runs a ClickDispatcher on the card.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.ProductModel;
import com.bumptech.glide.Glide;

import java.util.List;

import app.ui.BasketDialogCallback;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * Products offered under the basket's lines. A tapped one asks what to do: put it into the
 * basket (its first variant, one of it), or see its page.
 */
public class BasketWidgetAdapter extends RecyclerView.Adapter<BasketWidgetAdapter.BasketWidgetHolder> {
    public final Context context;
    /**
     * Rows are read from this list by position; the adapter keeps the caller's list rather than a
     * copy, so changes to it need a notify call.
     */
    public final List<ProductModel> products;

    public BasketWidgetAdapter(Context context, List<ProductModel> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public BasketWidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BasketWidgetHolder(LayoutInflater.from(context).inflate(layout.item_recommended_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BasketWidgetHolder holder, int position) {
        ProductModel product = products.get(position);
        // Kept on the holder so the dialog's callbacks can reach the bound product through
        // product().
        holder.product = product;
        ((TextView) holder.itemView.findViewById(id.productTitle)).setText(product.getTitle());
        ((TextView) holder.itemView.findViewById(id.productPrice)).setText(product.price + " " + product.currency);
        if (product.getImageUrl() != null) {
            Glide.with(context).load(product.getImageUrl()).into((ImageView) holder.itemView.findViewById(id.productImage));
        }
        holder.itemView.setOnClickListener(v -> {
            // A new dialog is built on each tap, titled with the product's name.
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(product.getTitle()).create();
            BasketDialogCallback callback = new BasketDialogCallback(this, dialog, holder);
            // The see-the-product button reports true.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(string.see_the_product), (d, which) -> callback.onComplete(true));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(string.add_to_cart), (d, which) -> {
                // The dispatcher runs on the card view before the callback hears false.
                new app.ui.ClickDispatcher(this, holder, 0).onClick(holder.itemView);
                callback.onComplete(false);
            });
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /** An offered product's card. */
    public static class BasketWidgetHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder; null until the card is first bound.
         */
        ProductModel product;

        public BasketWidgetHolder(View itemView) {
            super(itemView);
        }

        public ProductModel product() {
            return product;
        }
    }
}
