/*
 * Takes one unit off a basket line when tapped, unless the adapter's loading layout is visible.
 * The quantity is read from the holder's text and lowered only while it is above 1. The new value
 * is written back and sent to the CommonBasketActivity along with three remove-from-cart events.
 * The adapter's cached quantities are cleared on every accepted tap, including taps at quantity 1
 * that change nothing else.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.util.Analytics;
import graphql.GraphQlBuilder;

import java.util.HashMap;

public final class BasketDecrementClickListener implements View.OnClickListener {

    /**
     * adapter supplies the loading layout, the activity context and the quantity cache; holder
     * supplies the displayed quantity; item supplies the line id and product ids.
     */
    public final CommonBasketAdapter adapter;
    public final CommonBasketAdapter.BasketHolder holder;
    public final GraphQlBuilder.CartLine item;

    public BasketDecrementClickListener(CommonBasketAdapter adapter,
                                        CommonBasketAdapter.BasketHolder holder, GraphQlBuilder.CartLine item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        RelativeLayout progressLayout = adapter.loadingLayout;
        if (progressLayout == null || progressLayout.getVisibility() != View.VISIBLE) {
            int quantity = Integer.parseInt(holder.quantityText.getText().toString());
            // The quantity never drops below 1 here. For example, with "1" shown, the text, the
            // activity and analytics are all left alone; with "2" shown, the text becomes "1" and
            // updateQuantity gets 1.
            if (quantity > 1) {
                quantity -= 1;
                holder.quantityText.setText(String.valueOf(quantity));
                ((CommonBasketActivity) adapter.context)
                        .updateQuantity(item.getId().value, quantity);
                // The remove events go out only when the quantity changed.
                Analytics.getInstance().logRemoveFromCart(item.getMerchandise().getProduct().getId().value,
                        item.getMerchandise().getId().value, 1);
                Analytics.getInstance().sendRemoveFromCart(item.getMerchandise().getProduct().getId().value,
                        item.getMerchandise().getId().value, 1);
                Analytics.getInstance().trackRemoveFromCart(item.getMerchandise().getProduct().getId().value,
                        item.getMerchandise().getId().value, 1);
            }
            // The cache is cleared even when the quantity was already 1, as long as the loading
            // layout was not visible.
            HashMap<String, Integer> map = adapter.cachedQuantities;
            if (map != null) {
                map.clear();
            }
        }
    }
}
