/*
 * Reports basket quantity edits to analytics and applies them through the basket activity, and
 * separately runs a fragment task once an action reports success. onQuantityChanged compares the
 * requested count with the line's current quantity. It sends the difference to three analytics
 * calls in matching add or remove form, then asks the activity hosting the adapter to update the
 * line. onComplete only schedules a FragmentTaskRunnable on the UI thread of the fragment's
 * activity.
 */
package app.ui

import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.adapter.CommonBasketAdapter
import com.belrito.base.fragment.TolstoyFragment
import com.belrito.base.util.ActionCallback
import com.belrito.base.util.Analytics
import app.tasks.FragmentTaskRunnable

import graphql.GraphQlBuilder.CartLine

/**
 * One ActionCallback serves two callers through untyped fields: onQuantityChanged expects a
 * CommonBasketAdapter and a cart line, while onComplete expects a TolstoyFragment and a String.
 * Calling the wrong method for the stored types fails the casts.
 */
class BasketQuantityListener(val adapter: Any, val cartItem: Any) : ActionCallback {
    /**
     * Does nothing when qty equals the line's quantity, so neither analytics nor the activity sees
     * an edit that changes nothing. The activity is reached through the adapter's context, which
     * must be a CommonBasketActivity.
     */
    override fun onQuantityChanged(qty: Int) {
        val basketAdapter = adapter as CommonBasketAdapter
        val line = cartItem as CartLine
        if (qty != line.getQuantity()) {
            // A lower count is a removal of the difference: a line at 5 set to 3 reports 2 removed
            // to each of the three analytics calls.
            if (qty < line.getQuantity()) {
                Analytics.getInstance().trackRemoveFromCart(
                    line.getMerchandise().getProduct().getId().value,
                    line.getMerchandise().getId().value,
                    line.getQuantity() - qty
                )
                Analytics.getInstance().logRemoveFromCart(
                    line.getMerchandise().getProduct().getId().value,
                    line.getMerchandise().getId().value,
                    line.getQuantity() - qty
                )
                Analytics.getInstance().sendRemoveFromCart(
                    line.getMerchandise().getProduct().getId().value,
                    line.getMerchandise().getId().value,
                    line.getQuantity() - qty
                )
            } else {
                // A higher count reports the added amount, e.g. 3 to 7 gives 4, along with the
                // compare-at amount, the price amount and the currency. Any missing price part is
                // sent as an empty string, and the source is tagged "basket".
                Analytics.getInstance().trackAddToCart(
                    line.getMerchandise().getProduct().getId().value,
                    line.getMerchandise().getId().value,
                    if (line.getCost().getCompareAtPrice() != null) line.getCost().getCompareAtPrice().getAmount() else "",
                    if (line.getCost().getPrice() != null) line.getCost().getPrice().getAmount() else "",
                    if (line.getCost().getPrice() != null) line.getCost().getPrice().getCurrency().toString() else "",
                    qty - line.getQuantity(), "basket"
                )
                Analytics.getInstance().logAddToCart(
                    line.getMerchandise().getProduct().getId().value,
                    line.getMerchandise().getId().value,
                    if (line.getCost().getCompareAtPrice() != null) line.getCost().getCompareAtPrice().getAmount() else "",
                    if (line.getCost().getPrice() != null) line.getCost().getPrice().getAmount() else "",
                    if (line.getCost().getPrice() != null) line.getCost().getPrice().getCurrency().toString() else "",
                    qty - line.getQuantity(), "basket"
                )
                Analytics.getInstance().sendAddToCart(
                    line.getMerchandise().getProduct().getId().value,
                    line.getMerchandise().getId().value,
                    if (line.getCost().getCompareAtPrice() != null) line.getCost().getCompareAtPrice().getAmount() else "",
                    if (line.getCost().getPrice() != null) line.getCost().getPrice().getAmount() else "",
                    if (line.getCost().getPrice() != null) line.getCost().getPrice().getCurrency().toString() else "",
                    qty - line.getQuantity(), "basket"
                )
            }
            (basketAdapter.context as CommonBasketActivity).updateQuantity(
                line.getId().value,
                qty
            )
        }
    }

    override fun onComplete(result: Boolean) {
        val fragment = adapter as TolstoyFragment
        val url = cartItem as String
        // When result is false, or the fragment is no longer attached to an activity, nothing is
        // scheduled.
        if (result) {
            fragment.activity?.runOnUiThread(
                FragmentTaskRunnable(fragment, url, 3)
            )
        }
    }
}
