/*
 * Shows one order passed in the intent: a text block made of the adapter's summary plus the
 * shipping address when there is one; a track button tied to the first tracking link of the first
 * successful fulfillment, and hidden when there is none; and a vertical list of the order's line
 * items fed to OrderDetailShopifyAdapter.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.adapter.OrderShopifyAdapter;

import java.util.List;

import graphql.GraphQlBuilder;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * An order ("order"): its summary, where it goes, its lines (each opens its product) and, for a
 * shipment with tracking, its tracking page.
 */
public class CommonOrderDetailActivity extends BelritoBaseActivity {
    public GraphQlBuilder.Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_order_detail);
        // The intent must carry the order as a serializable "order" extra, because the following
        // lines read it with no null check.
        order = (GraphQlBuilder.Order) getIntent().getSerializableExtra("order");
        // When there is an address, the summary gets a new line with name, address1 and
        // formattedArea joined by ", " (values "N", "S" and "X" give "\nN, S, X"). Without an
        // address, nothing is appended.
        GraphQlBuilder.Response address = (GraphQlBuilder.Response) order.get("shippingAddress");
        ((TextView) findViewById(id.orderText)).setText(OrderShopifyAdapter.summary(this, order)
                + (address == null ? "" : "\n" + address.get("name") + ", " + address.get("address1") + ", " + address.get("formattedArea")));
        findViewById(id.backButton).setOnClickListener(new MultiActionClickListener3(this, 0));
        List<GraphQlBuilder.Fulfillment> fulfillments = order.getSuccessfulFulfillments();
        View trackButton = findViewById(id.trackButton);
        // Only the first fulfillment is checked. The || short-circuits, so get(0) never runs on an
        // empty list, and a first fulfillment without tracking hides the button even if a later
        // one has tracking.
        if (fulfillments.isEmpty() || fulfillments.get(0).getTrackingInfo().isEmpty()) {
            trackButton.setVisibility(View.GONE);
        } else {
            trackButton.setOnClickListener(new OrderAddressClickListener(this, fulfillments.get(0).getTrackingInfo().get(0).getUrl(), 1));
        }
        RecyclerView lineRecycler = findViewById(id.lineRecycler);
        lineRecycler.setLayoutManager(new LinearLayoutManager(this));
        lineRecycler.setAdapter(new OrderDetailShopifyAdapter(this, order.getLineItems().getEdges()));
    }
}
