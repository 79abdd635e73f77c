/*
 * Handles two kinds of tap chosen by kind. With kind 0 it re-orders a past order. For each line
 * item that still has a variant, it collects the product id for fetching and maps a variant key to
 * the ordered quantity. It then shows the adapter's loading view and asks RecommendationService to
 * fetch those products, and OrderSaveCallback adds the map to the cart afterwards. Any other kind
 * dismisses a helper's dialog and posts the Runnable, wrapped in a DelayedActionRunnable, to run
 * after a delay.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.DelayedActionRunnable;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.service.RecommendationService;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import graphql.GraphQlId;
import graphql.GraphQlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class OrderClickListener implements View.OnClickListener {

    // Selects the behaviour: 0 re-orders the order's items, anything else dismisses a dialog
    public final int kind;
    /**
     * source is an OrderShopifyAdapter for kind 0 and an AlertDialogHelper otherwise.
     */
    public final Object source;
    /**
     * payload is a GraphQlBuilder.Order for kind 0 and a Runnable otherwise.
     */
    public final Object payload;

    public OrderClickListener(Object source, Object payload, int kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                OrderShopifyAdapter adapter = (OrderShopifyAdapter) source;
                GraphQlBuilder.Order order = (GraphQlBuilder.Order) payload;
                Objects.requireNonNull(adapter);
                List<GraphQlBuilder.LineItemEdge> lineItems = order.getLineItems().getEdges();
                ArrayList<GraphQlId> productIds = new ArrayList<>();
                // A raw map from variant key to quantity. If two line items give the same key, put
                // keeps the later quantity instead of adding the two together.
                HashMap productMap = new HashMap<>();
                for (GraphQlBuilder.LineItemEdge item : lineItems) {
                    // Line items without a variant are skipped, so they are neither fetched nor
                    // added to the cart; if every item is skipped, the fetch still runs with an
                    // empty id list.
                    if (item.getNode().getVariant() != null) {
                        productIds.add(new GraphQlId(
                                CommonFunctions.toIdString(
                                        item.getNode().getVariant().getProduct().getId())));
                        productMap.put(
                                CommonFunctions.toVariantKey(
                                        item.getNode().getVariant().getId().value),
                                item.getNode().getQuantity());
                    }
                }
                // The loading view stays visible until OrderResultRunnable hides it, which runs when
                // the fetch fails or the cart add reports back.
                adapter.loadingView.setVisibility(View.VISIBLE);
                RecommendationService.fetchProducts(
                        new OrderSaveCallback(adapter, productMap, order), productIds);
                break;
            }
            default: {
                AlertDialogHelper helper = (AlertDialogHelper) source;
                Runnable runnable = (Runnable) payload;
                helper.dialog.dialog.dismiss();
                // The Handler is bound to the calling thread's Looper, which is the UI thread
                // inside onClick, and the action runs 500 milliseconds after the dialog is
                // dismissed.
                new Handler().postDelayed(new DelayedActionRunnable(runnable, 3), 500L);
                break;
            }
        }
    }
}
