/*
 * Handles taps for two unrelated cases chosen by kind, and reads the three Object fields
 * differently in each case. With kind 0 it adds one unit to a basket line. It ignores the tap
 * while the adapter's loading layout is visible. Otherwise it raises the shown quantity, asks the
 * CommonBasketActivity to update the line, sends the add-to-cart analytics and clears the
 * adapter's cached quantities. Any other kind records a selected StoreOption in AppSettings, runs
 * an optional Runnable and refreshes the given Context.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.model.StoreOption;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.Analytics;
import com.belrito.base.util.CommonFunctions;
import graphql.GraphQlBuilder;

import java.util.HashMap;

public final class BasketClickListener implements View.OnClickListener {

    // Selects the behaviour: 0 increments a basket line, anything else applies an option
    public final int kind;
    /**
     * For kind 0 this is the CommonBasketAdapter whose loading layout, context and cache are used;
     * otherwise it is the selected StoreOption.
     */
    public final Object source;
    /**
     * For kind 0 this is the BasketHolder whose quantity text is read and rewritten; otherwise it
     * is a Runnable, which may be null.
     */
    public final Object holder;
    /**
     * For kind 0 this is the CartLine that supplies the line id, product, variant and prices;
     * otherwise it is the Context passed to CommonFunctions.refresh.
     */
    public final Object context;

    /**
     * The objects passed in must match kind, because onClick casts them without checks; a mismatch
     * shows up as a ClassCastException only on the first tap.
     */
    public BasketClickListener(Object source, Object holder, Object context, int kind) {
        this.kind = kind;
        this.source = source;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommonBasketAdapter adapter = (CommonBasketAdapter) source;
                CommonBasketAdapter.BasketHolder holder = (CommonBasketAdapter.BasketHolder) this.holder;
                GraphQlBuilder.CartLine item = (GraphQlBuilder.CartLine) context;
                RelativeLayout progressLayout = adapter.loadingLayout;
                // A null loading layout counts as "not loading", so the tap is accepted; taps made
                // while it is visible are dropped whole, with no text change and no events.
                if (progressLayout == null || progressLayout.getVisibility() != View.VISIBLE) {
                    // The new quantity comes from the text on screen, not from the CartLine, so
                    // that text must always hold a plain integer. For example, "3" becomes 4 and 4
                    // is sent to updateQuantity; text that is not a number throws
                    // NumberFormatException.
                    int quantity = Integer.parseInt(holder.quantityText.getText().toString());
                    quantity += 1;
                    holder.quantityText.setText(String.valueOf(quantity));
                    ((CommonBasketActivity) adapter.context)
                            .updateQuantity(item.getId().value,
                                    quantity);
                    // The same add-to-cart event goes to three analytics calls, each with a
                    // quantity of 1.
                    Analytics.getInstance().logAddToCart(
                            item.getMerchandise().getProduct().getId().value,
                            item.getMerchandise().getId().value,
                            item.getCost().getCompareAtPrice()
                                    != null
                                    ? item.getCost().getCompareAtPrice().getAmount()
                                    : "",
                            item.getCost().getPrice()
                                    != null
                                    ? item.getCost().getPrice().getAmount()
                                    : "",
                            item.getCost().getPrice()
                                    != null
                                    ? item.getCost().getPrice().getCurrency().toString()
                                    : "",
                            1, "basket");
                    // A null compare-at price or price is sent as an empty string. The currency
                    // follows the price's null check, so a missing price also blanks the currency;
                    // the three calls get the same arguments.
                    Analytics.getInstance().sendAddToCart(
                            item.getMerchandise().getProduct().getId().value,
                            item.getMerchandise().getId().value,
                            item.getCost().getCompareAtPrice()
                                    != null
                                    ? item.getCost().getCompareAtPrice().getAmount()
                                    : "",
                            item.getCost().getPrice()
                                    != null
                                    ? item.getCost().getPrice().getAmount()
                                    : "",
                            item.getCost().getPrice()
                                    != null
                                    ? item.getCost().getPrice().getCurrency().toString()
                                    : "",
                            1, "basket");
                    Analytics.getInstance().trackAddToCart(
                            item.getMerchandise().getProduct().getId().value,
                            item.getMerchandise().getId().value,
                            item.getCost().getCompareAtPrice()
                                    != null
                                    ? item.getCost().getCompareAtPrice().getAmount()
                                    : "",
                            item.getCost().getPrice()
                                    != null
                                    ? item.getCost().getPrice().getAmount()
                                    : "",
                            item.getCost().getPrice()
                                    != null
                                    ? item.getCost().getPrice().getCurrency().toString()
                                    : "",
                            1, "basket");
                    // The cache is emptied after each accepted tap, once the update and events are
                    // issued; a null cache is skipped.
                    HashMap<String, Integer> map = adapter.cachedQuantities;
                    if (map != null) {
                        map.clear();
                    }
                }
                break;
            }
            // Any kind other than 0 lands here, so this branch is the fallback for every other
            // value.
            default: {
                StoreOption option = (StoreOption) source;
                Runnable runnable = (Runnable) holder;
                Context context = (Context) this.context;
                // The option is stored first, then the optional runnable runs, then the Context is
                // refreshed; the runnable and the refresh both come after the option is recorded.
                AppSettings.getInstance().onOptionSelected(option.getCode(), option.getName(), option.getValue());
                if (runnable != null) {
                    runnable.run();
                }
                CommonFunctions.refresh(context);
                break;
            }
        }
    }
}
