package app.ui

import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.adapter.CommonBasketAdapter
import com.belrito.base.fragment.TolstoyFragment
import com.belrito.base.util.ActionCallback
import com.belrito.base.util.Analytics
import app.tasks.FragmentTaskRunnable

import graphql.GraphQlBuilder.CartLine
import graphql.GraphQlBuilder.Variant

/**
 * One ActionCallback serves two callers through untyped fields: onQuantityChanged expects a
 * CommonBasketAdapter and an n_2 item, while onCompleted expects a TolstoyFragment and a String.
 * Calling the wrong method for the stored types fails the casts.
 */
class BasketQuantityListener(val adapter: Any, val cartItem: Any) : ActionCallback {
    override fun onQuantityChanged(qty: Int) {
        val adapter_ = adapter as CommonBasketAdapter
        val cartItem_ = cartItem as CartLine
        // An unchanged quantity sends no analytics and makes no update call.
        if (qty != cartItem_.getQuantity()) {
            // The delta sent is the absolute change, for example 5 reduced to 3 reports 2 removed.
            // Each direction goes to three analytics calls.
            if (qty < cartItem_.getQuantity()) {
                Analytics.getInstance().trackRemoveFromCart(
                    (cartItem_.getMerchandise() as Variant).getProduct().getId().value,
                    (cartItem_.getMerchandise() as Variant).getId().value,
                    cartItem_.getQuantity() - qty
                )
                Analytics.getInstance().logRemoveFromCart(
                    (cartItem_.getMerchandise() as Variant).getProduct().getId().value,
                    (cartItem_.getMerchandise() as Variant).getId().value,
                    cartItem_.getQuantity() - qty
                )
                Analytics.getInstance().sendRemoveFromCart(
                    (cartItem_.getMerchandise() as Variant).getProduct().getId().value,
                    (cartItem_.getMerchandise() as Variant).getId().value,
                    cartItem_.getQuantity() - qty
                )
            } else {
                Analytics.getInstance().trackAddToCart(
                    (cartItem_.getMerchandise() as Variant).getProduct().getId().value,
                    (cartItem_.getMerchandise() as Variant).getId().value,
                    if (cartItem_.getCost().getCompareAtPrice() != null) cartItem_.getCost().getCompareAtPrice().getAmount() else "",
                    if (cartItem_.getCost().getPrice() != null) cartItem_.getCost().getPrice().getAmount() else "",
                    if (cartItem_.getCost().getPrice() != null) cartItem_.getCost().getPrice().getCurrency().toString() else "",
                    qty - cartItem_.getQuantity(), "basket"
                )
                Analytics.getInstance().logAddToCart(
                    (cartItem_.getMerchandise() as Variant).getProduct().getId().value,
                    (cartItem_.getMerchandise() as Variant).getId().value,
                    if (cartItem_.getCost().getCompareAtPrice() != null) cartItem_.getCost().getCompareAtPrice().getAmount() else "",
                    if (cartItem_.getCost().getPrice() != null) cartItem_.getCost().getPrice().getAmount() else "",
                    if (cartItem_.getCost().getPrice() != null) cartItem_.getCost().getPrice().getCurrency().toString() else "",
                    qty - cartItem_.getQuantity(), "basket"
                )
                Analytics.getInstance().sendAddToCart(
                    (cartItem_.getMerchandise() as Variant).getProduct().getId().value,
                    (cartItem_.getMerchandise() as Variant).getId().value,
                    if (cartItem_.getCost().getCompareAtPrice() != null) cartItem_.getCost().getCompareAtPrice().getAmount() else "",
                    if (cartItem_.getCost().getPrice() != null) cartItem_.getCost().getPrice().getAmount() else "",
                    if (cartItem_.getCost().getPrice() != null) cartItem_.getCost().getPrice().getCurrency().toString() else "",
                    qty - cartItem_.getQuantity(), "basket"
                )
            }
            (adapter_.context as CommonBasketActivity).updateQuantity(
                cartItem_.getId().value,
                qty
            )
        }
    }

    /**
     * Only a true result schedules the fragment task, which runs with mode 3 on the UI thread.
     */
    override fun onComplete(finalVal: Boolean) {
        val adapter_ = adapter as TolstoyFragment
        val variantSearchItem_ = cartItem as String
        if (finalVal) {
            adapter_.activity?.runOnUiThread(
                FragmentTaskRunnable(adapter_, variantSearchItem_, 3)
            )
        }
    }
}
