package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.ForgotPasswordClickListener;
import com.belrito.base.service.RecommendedProductsCallback;
import com.belrito.base.service.RecommendedProductsQuery;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.BasketAmountClickListener;
import app.ui.BasketClickListener;
import app.ui.BasketDecrementClickListener;
import app.ui.BasketProductClickListener;
import app.ui.BasketRemoveClickListener;
import graphql.GraphQlBuilder;
import querycalls.RealQueryCall;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * The basket's rows: a header with the back button and the line count, a row per cart line with
 * its variant, price, quantity (−, typed, +) and the store's error for it, if any, and, under the
 * lines, products that the store recommends with the first one.
 */
public class CommonBasketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /** The basket's wait layer: taps on the rows do nothing while it shows. */
    public final RelativeLayout loadingLayout;
    /** The quantity each line showed when it was last drawn. */
    public final HashMap<String, Integer> cachedQuantities = new HashMap<>();
    public final List<GraphQlBuilder.CartLine> lines = new ArrayList<>();
    /** The ids of the lines, in their order. */
    public final List<String> lineIds = new ArrayList<>();
    /** Off while a line is being taken out. */
    public boolean enabled = true;
    /**
     * The store's message for each refused line, keyed by line id.
     */
    public final HashMap<String, String> lineErrors = new HashMap<>();
    public boolean featuredLoaded;
    /** A quantity change is on its way to the store. */
    public boolean updating;

    public CommonBasketAdapter(CommonBasketActivity activity) {
        this.context = activity;
        this.loadingLayout = activity.progressLayout;
    }

    /** Shows the lines of the cart (none without a cart). */
    public void showLines(GraphQlBuilder.Response cart) {
        // Both lists are cleared together so they stay parallel, and taps are enabled again.
        lines.clear();
        lineIds.clear();
        enabled = true;
        if (cart != null) {
            // Each node of the cart's lines.nodes becomes a CartLine.
            for (Object line : (List<?>) ((GraphQlBuilder.Response) cart.get("lines")).get("nodes")) {
                lines.add(new GraphQlBuilder.CartLine((GraphQlBuilder.Response) line));
                // The id of the line just added, so the two lists keep the same order.
                lineIds.add(lines.get(lines.size() - 1).getId().value);
            }
        }
        notifyDataSetChanged();
    }

    /** Marks the lines that the store refused, by line id, with its message. */
    public void applyErrors(HashMap errors) {
        // Replaces every earlier error. A line missing from errors shows none.
        lineErrors.clear();
        lineErrors.putAll(errors);
        notifyDataSetChanged();
    }

    /** Offers the products in the row. */
    public void bindProducts(List products, View row) {
        RecyclerView list = row.findViewById(id.basketProducts);
        // Horizontal strip. A new BasketWidgetAdapter is set on every bind of the row.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new BasketWidgetAdapter(context, products));
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the header and 2 is the products row, which sits one past the last line. Everything
        // between is a line (1).
        return position == 0 ? 0 : position > lines.size() ? 2 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return viewType == 0 ? new RecyclerView.ViewHolder(inflater.inflate(layout.item_basket_header, parent, false)) {
        } : viewType == 2 ? new IntegrationProductHolder(inflater.inflate(layout.item_basket_products, parent, false))
                : new BasketHolder(inflater.inflate(layout.item_basket_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        if (position == 0) {
            row.findViewById(id.basketBackButton).setOnClickListener(new ForgotPasswordClickListener(this, 1));
            ((TextView) row.findViewById(id.basketTitle)).setText(context.getString(string.basket) + " (" + lines.size() + ")");
            return;
        }
        // lines.get(0) always exists here, because the products row is only counted when there are
        // lines. The query is sent again on every bind of this row.
        if (holder instanceof IntegrationProductHolder) {
            // The store's recommendations for the first line's product.
            GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(),
                    new RecommendedProductsQuery(lines.get(0).getMerchandise().getProduct().getId()));
            ((RealQueryCall) BelritoApplication.instance.getGraphClient().queryGraph(query))
                    .enqueue(new RecommendedProductsCallback(query, new IntegrationProductsCallback(this, (IntegrationProductHolder) holder)));
            return;
        }
        // Minus one because the header takes position 0.
        GraphQlBuilder.CartLine line = lines.get(position - 1);
        BasketHolder basketHolder = (BasketHolder) holder;
        GraphQlBuilder.Response variant = line.getMerchandise();
        GraphQlBuilder.Response product = (GraphQlBuilder.Response) variant.get("product");
        ((TextView) row.findViewById(id.productTitle)).setText((String) product.get("title"));
        ((TextView) row.findViewById(id.variantTitle)).setText((String) variant.get("title"));
        ((TextView) row.findViewById(id.productPrice)).setText(line.getCost().getPrice().getAmount() + " " + line.getCost().getPrice().getCurrency());
        GraphQlBuilder.Response image = (GraphQlBuilder.Response) variant.get("image");
        if (image != null) {
            Glide.with(context).load((String) image.get("url")).into((ImageView) row.findViewById(id.productImage));
        }
        String error = lineErrors.get(line.getId().value);
        TextView errorText = row.findViewById(id.lineError);
        // Shown only when the store gave a message. Setting null clears a recycled row's old text.
        errorText.setVisibility(error == null ? View.GONE : View.VISIBLE);
        errorText.setText(error);
        basketHolder.quantityText.setText(String.valueOf(line.getQuantity()));
        // Records the quantity this row now shows, by line id.
        cachedQuantities.put(line.getId().value, line.getQuantity());
        row.findViewById(id.plus).setOnClickListener(new BasketClickListener(this, basketHolder, line, 0));
        // Gets the line's index in lines, not its adapter position.
        row.findViewById(id.lineRemoveButton).setOnClickListener(new BasketRemoveClickListener(this, position - 1));
        row.findViewById(id.minus).setOnClickListener(new BasketDecrementClickListener(this, basketHolder, line));
        basketHolder.quantityText.setOnClickListener(new BasketAmountClickListener(this, line));
        row.setOnClickListener(new BasketProductClickListener(this, line));
    }

    @Override
    public int getItemCount() {
        // Without lines, only the header is shown, and there is no products row.
        return lines.isEmpty() ? 1 : lines.size() + 2;
    }

    /** A cart line's row. */
    public static class BasketHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView quantityText;

        public BasketHolder(View itemView) {
            super(itemView);
            quantityText = itemView.findViewById(id.amount);
        }
    }

    /** The row of featured products under the basket. */
    public static class FeaturedProductHolder extends RecyclerView.ViewHolder {
        public FeaturedProductHolder(View itemView) {
            super(itemView);
        }
    }

    /** The row of an integration's products under the basket. */
    public static class IntegrationProductHolder extends RecyclerView.ViewHolder {
        public IntegrationProductHolder(View itemView) {
            super(itemView);
        }
    }
}
