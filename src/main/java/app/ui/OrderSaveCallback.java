/*
 * Receives the result of the product fetch started by OrderClickListener. On success it adds the
 * collected variant quantities through ServiceCalls.addToCart, and the result comes back through
 * an OrderCallback. On failure it calls an OrderCallback directly with false and no errors, so the
 * same UI-thread path runs in both cases.
 */
package app.ui;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.ActionCallback;
import graphql.GraphQlBuilder;

import java.util.HashMap;
import java.util.Objects;

public final class OrderSaveCallback implements ActionCallback {

    public final OrderShopifyAdapter adapter;
    /**
     * The raw map from variant key to ordered quantity built by OrderClickListener; it is passed
     * to addToCart unchanged.
     */
    public final HashMap productMap;
    public final GraphQlBuilder.Order orderItem;

    public OrderSaveCallback(OrderShopifyAdapter adapter, HashMap productMap, GraphQlBuilder.Order orderItem) {
        this.adapter = adapter;
        this.productMap = productMap;
        this.orderItem = orderItem;
    }

    @Override
    public final void onComplete(boolean success) {
        Objects.requireNonNull(adapter);
        // On failure the loading view shown in OrderClickListener is hidden, and nothing is added.
        if (success) {
            ServiceCalls.addToCart(productMap, new OrderCallback(adapter, orderItem));
        } else {
            new OrderCallback(adapter, orderItem).onResult(false, null);
        }
    }
}
