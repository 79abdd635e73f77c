/*
 * Passes an add-to-cart result and its errors to an OrderResultRunnable for the same adapter and
 * order.
 */
package app.ui;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.service.ResultCallback;
import graphql.GraphQlBuilder;

/**
 * Switches the add-to-cart result onto the UI thread. adapter.context must be a
 * BelritoBaseActivity.
 */
public final class OrderCallback implements ResultCallback {

    public final OrderShopifyAdapter adapter;
    public final GraphQlBuilder.Order orderItem;

    public OrderCallback(OrderShopifyAdapter adapter, GraphQlBuilder.Order orderItem) {
        this.adapter = adapter;
        this.orderItem = orderItem;
    }

    /**
     * errors can be null, as OrderSaveCallback passes on failure; OrderResultRunnable reads it
     * only when success is true.
     */
    @Override
    public final void onResult(boolean success, Object[] errors) {
        ((BelritoBaseActivity) adapter.context)
                .runOnUiThread(new OrderResultRunnable(adapter, success, errors, orderItem));
    }
}
