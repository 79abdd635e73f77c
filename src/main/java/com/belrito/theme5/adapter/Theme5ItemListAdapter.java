package com.belrito.theme5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import graphql.GraphQlBuilder;
import res.Ids;
import res.Layouts;

/**
 * Product cards of the theme-5 lists: image, title and price.
 */
public class Theme5ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<Object> items = new ArrayList<>();

    public Theme5ItemListAdapter(Context context) {
        this.context = context;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(List products) {
        items.addAll(products);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(Layouts.item_product_theme5, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GraphQlBuilder.Response product = (GraphQlBuilder.Response) items.get(position);
        View card = holder.itemView;
        ((TextView) card.findViewById(Ids.productTitle)).setText((String) product.get("title"));
        GraphQlBuilder.Response price = (GraphQlBuilder.Response) ((GraphQlBuilder.Response) product.get("priceRange")).get("minVariantPrice");
        ((TextView) card.findViewById(Ids.productPrice)).setText(price.get("amount") + " " + price.get("currencyCode"));
        GraphQlBuilder.Response image = (GraphQlBuilder.Response) product.get("featuredImage");
        if (image != null) {
            Glide.with(context).load((String) image.get("url")).into((ImageView) card.findViewById(Ids.productImage));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
