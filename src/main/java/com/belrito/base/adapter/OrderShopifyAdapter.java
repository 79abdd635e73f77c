/*
 * Binds Shopify orders into rows of one summary line plus details, reorder and track buttons. Each
 * bind creates new listeners holding this adapter and the order, with an integer argument: 1 for
 * the whole row, 2 for details and 0 for reorder. The track button is visible only when the first
 * successful fulfillment has tracking info, and its listener gets the whole fulfillment list.
 * openOrderDetail starts CommonOrderDetailActivity with the order as its "order" extra.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.AddressOrderClickListener;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.OrderAddressClickListener;

import java.util.List;

import app.ui.OrderClickListener;
import app.ui.TrackOrderClickListener;
import graphql.GraphQlBuilder;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * The rows of the order list: an order's name, date, status and total; a tap or details opens the
 * order, reorder puts its lines into the cart, and track order (for a shipment with tracking)
 * opens its tracking page. The loading view shows while a reorder runs.
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Held for the listeners; the adapter itself never shows or hides it.
     */
    public final View loadingView;
    public final List<GraphQlBuilder.Order> orders;

    public OrderShopifyAdapter(Context context, View loadingView, List<GraphQlBuilder.Order> orders) {
        this.context = context;
        this.loadingView = loadingView;
        this.orders = orders;
    }

    /** The order's summary: name, date, status and total. */
    public static String summary(Context context, GraphQlBuilder.Order order) {
        // totalPrice is a nested response that is read by the keys amount and currencyCode.
        GraphQlBuilder.Response total = (GraphQlBuilder.Response) order.get("totalPrice");
        // processedAt is turned into text and cut to its first 10 characters, so a timestamp of
        // the form yyyy-MM-ddTHH:mm:ssZ keeps only yyyy-MM-dd; a shorter string, including "null"
        // for a missing value, throws StringIndexOutOfBoundsException.
        return context.getString(string.order_summary, order.get("name"), String.valueOf(order.get("processedAt")).substring(0, 10),
                order.get("fulfillmentStatus"), total.get("amount"), total.get("currencyCode"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout.item_order, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GraphQlBuilder.Order order = orders.get(position);
        // Only successful fulfillments are used, and the track button checks only the first of
        // them.
        List<GraphQlBuilder.Fulfillment> fulfillments = order.getSuccessfulFulfillments();
        ((TextView) holder.itemView.findViewById(id.orderText)).setText(summary(context, order));
        // The row and the details button both get listeners that hold the order; their trailing
        // numbers (1 and 2) are passed as given.
        holder.itemView.setOnClickListener(new AddressOrderClickListener(this, order, 1));
        holder.itemView.findViewById(id.detailButton).setOnClickListener(new OrderAddressClickListener(this, order, 2));
        holder.itemView.findViewById(id.reorderButton).setOnClickListener(new OrderClickListener(this, order, 0));
        View trackButton = holder.itemView.findViewById(id.trackButton);
        // Hidden when there is no successful fulfillment or the first one has no tracking info;
        // the visibility is set on each bind because holders are recycled.
        trackButton.setVisibility(fulfillments.isEmpty() || fulfillments.get(0).getTrackingInfo().isEmpty() ? View.GONE : View.VISIBLE);
        // The listener is attached even while the button is hidden.
        trackButton.setOnClickListener(new TrackOrderClickListener(this, fulfillments, order));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /** The order's detail screen opens. */
    public void openOrderDetail(GraphQlBuilder.Order order) {
        // The order travels as an Intent extra, so GraphQlBuilder.Order has to be Serializable or
        // Parcelable for putExtra to accept it.
        context.startActivity(new Intent(context, CommonOrderDetailActivity.class).putExtra("order", order));
    }
}
