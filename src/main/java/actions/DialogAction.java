package actions;

import android.content.Intent;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.CommonFunctions;

import graphql.GraphQlBuilder;

/**
 * The button of a reorder's error dialog (kind 1): the reorder is recorded and the basket opens
 * with what the cart holds.
 */
public final class DialogAction implements Runnable {
    public final OrderShopifyAdapter adapter;
    public final GraphQlBuilder.Order order;
    public final int kind;

    public DialogAction(OrderShopifyAdapter adapter, GraphQlBuilder.Order order, int kind) {
        this.adapter = adapter;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Recorded first, so the basket that opens next already sees this reorder.
        AppSettings.getInstance().onReorder(order);
        // The basket's activity class is looked up by name, and the adapter's context starts it.
        adapter.context.startActivity(new Intent(adapter.context, CommonFunctions.getActivityClass("basket", false)));
    }
}
