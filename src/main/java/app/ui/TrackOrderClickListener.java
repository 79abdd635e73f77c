/*
 * Opens the order tracking screen when tapped. It takes the URL of the first tracking entry of the
 * first fulfillment in orderList and records the tracking action for the order in AppSettings. It
 * then starts CommonOrderTrackInfoActivity with that URL as the "trackingUrl" extra.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AppSettings;
import graphql.GraphQlBuilder;

import java.util.List;
import java.util.Objects;

public final class TrackOrderClickListener implements View.OnClickListener {

    public final OrderShopifyAdapter adapter;
    /**
     * A raw list whose first element is cast to GraphQlBuilder.Fulfillment; a null or empty list
     * means the tap does nothing.
     */
    public final List orderList;
    public final GraphQlBuilder.Order orderItem;

    public TrackOrderClickListener(OrderShopifyAdapter adapter, List orderList, GraphQlBuilder.Order orderItem) {
        this.adapter = adapter;
        this.orderList = orderList;
        this.orderItem = orderItem;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        // Only the first fulfillment and its first tracking entry are used; with no tracking entry
        // the tap does nothing.
        if (orderList != null && orderList.size() > 0
                && !((GraphQlBuilder.Fulfillment) orderList.get(0)).getTrackingInfo().isEmpty()) {
            // The URL is read again for the intent below, so AppSettings and the screen get the
            // same first entry.
            AppSettings.getInstance().onTrackOrder(orderItem,
                    ((GraphQlBuilder.Fulfillment) orderList.get(0)).getTrackingInfo().get(0).getUrl());
            Intent intent = new Intent(adapter.context, CommonOrderTrackInfoActivity.class);
            intent.putExtra(
                    "trackingUrl",
                    ((GraphQlBuilder.Fulfillment) orderList.get(0)).getTrackingInfo().get(0).getUrl());
            adapter.context.startActivity(intent);
        }
    }
}
