/*
 * Binds a list of ProductModel into small cards showing title, formatted price and image, all
 * inflated from one layout. A tap on a card calls openProduct with the product's id on the
 * context, cast to BelritoBaseActivity. The adapter keeps hasMissingProduct as a public flag but
 * neither reads nor sets it.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.model.ProductModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A row of small product cards (recommended or recently viewed); a tapped card opens its product.
 */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<ProductModel> productList;
    /** Whether one of the products shown is no longer stored. */
    public boolean hasMissingProduct;

    public RecommendedProductsAdapter(Context context, ArrayList<ProductModel> productList) {
        this.context = context;
        this.productList = productList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout.item_recommended_product, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductModel product = productList.get(position);
        View card = holder.itemView;
        ((TextView) card.findViewById(id.productTitle)).setText(product.getTitle());
        ((TextView) card.findViewById(id.productPrice)).setText(product.getFormattedPrice());
        // The Glide load is skipped for products without an image URL, and the ImageView is not
        // cleared in that case.
        if (product.getImageUrl() != null) {
            Glide.with(context).load(product.getImageUrl()).into((ImageView) card.findViewById(id.productImage));
        }
        // The cast throws ClassCastException if the adapter was built with a context that is not a
        // BelritoBaseActivity.
        card.setOnClickListener(v -> ((BelritoBaseActivity) context).openProduct(product.getId()));
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
}
