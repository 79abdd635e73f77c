package com.belrito.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The basket's rows (C11 writes it).
 */
public class CommonBasketAdapter {
    public Context context;
    public boolean featuredLoaded;

    public void bindProducts(List products, View row) {
    }

    /** The row of featured products under the basket. */
    public static class FeaturedProductHolder extends RecyclerView.ViewHolder {
        public FeaturedProductHolder(View itemView) {
            super(itemView);
        }
    }
}
