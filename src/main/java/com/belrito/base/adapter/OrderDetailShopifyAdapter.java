/*
 * Binds an order's GraphQL line items into rows that are a single TextView showing title,
 * quantity, discounted total amount and currency. Binding stores the product id of the line's
 * variant on the holder, or null when the line has no variant. The holder's click handler reads
 * that id: with null the tap does nothing; otherwise a loading dialog is shown and
 * RecommendationService.fetchProduct runs with a BoostSearchListener that holds the holder and the
 * dialog.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.service.RecommendationService;

import java.util.List;

import app.ui.BoostSearchListener;
import graphql.GraphQlBuilder;
import graphql.GraphQlId;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * The lines of an order: title, quantity and price; a line whose product still exists opens it.
 */
public class OrderDetailShopifyAdapter extends RecyclerView.Adapter<OrderDetailShopifyAdapter.ItemHolder> {
    public final Context context;
    public final List<GraphQlBuilder.LineItemEdge> lines;

    public OrderDetailShopifyAdapter(Context context, List<GraphQlBuilder.LineItemEdge> lines) {
        this.context = context;
        this.lines = lines;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(context, LayoutInflater.from(context).inflate(layout.item_order_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        GraphQlBuilder.LineItem line = lines.get(position).getNode();
        // discountedTotalPrice is a nested response, cast here and read by the keys amount and
        // currencyCode.
        GraphQlBuilder.Response price = (GraphQlBuilder.Response) line.get("discountedTotalPrice");
        ((TextView) holder.itemView).setText(context.getString(string.order_line, line.get("title"), line.getQuantity(), price.get("amount"), price.get("currencyCode")));
        // This is written on every bind, so a recycled holder takes the current line's id; a line
        // without a variant gets null and its row does nothing on tap.
        holder.productId = line.getVariant() == null ? null : line.getVariant().getProduct().getId().value;
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    /** A line's row: a tap fetches its product behind a progress dialog, then opens it. */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Context context;
        public String productId;

        public ItemHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            // The listener is attached once per holder; what a tap opens changes only through
            // productId on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Lines without a variant show no dialog and start no fetch.
            if (productId == null) {
                return;
            }
            AlertDialog dialog = com.belrito.base.util.CommonFunctions.createLoadingDialog(context);
            dialog.show();
            // The product is looked up by its GraphQL id, and the dialog is handed to the listener
            // along with the holder.
            RecommendationService.fetchProduct(new GraphQlId(productId), new BoostSearchListener(this, dialog)::onComplete);
        }
    }
}
