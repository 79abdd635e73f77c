/*
 * Binds a list of collection responses to rows inflated from the layout a subclass passes in. Each
 * row gets the collection's title and image, and a tap opens the category screen for that
 * collection.
 */
package com.belrito.base.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonCategoryActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import graphql.GraphQlBuilder;
import com.belrito.R.id;

/**
 * Collections in rows of the given layout; a tapped one opens its product list.
 */
public class CollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int rowLayout;
    /**
     * Holds GraphQL response objects, each with a title, an optional image and an id.
     */
    public List items = new ArrayList<>();

    public CollectionsAdapter(int rowLayout) {
        this.rowLayout = rowLayout;
    }

    /** Shows the collections loaded so far. */
    public void update(List items, String menuId, int page) {
        // The given list replaces the old one outright, and every row is redrawn.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GraphQlBuilder.Response collection = (GraphQlBuilder.Response) items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(id.collectionTitle)).setText((String) collection.get("title"));
        GraphQlBuilder.Response image = (GraphQlBuilder.Response) collection.get("image");
        // Without an image, no load is started.
        if (image != null) {
            Glide.with(row.getContext()).load((String) image.get("url")).into((ImageView) row.findViewById(id.collectionImage));
        }
        // The collection's id and title go to the category screen as categoryId and categoryName.
        row.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), CommonCategoryActivity.class)
                .putExtra("categoryId", (String) collection.get("id")).putExtra("categoryName", (String) collection.get("title"))));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
