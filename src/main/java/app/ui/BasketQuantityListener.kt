package app.ui

import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.adapter.CommonBasketAdapter
import com.belrito.base.fragment.TolstoyFragment
import com.belrito.base.util.ActionCallback
import com.belrito.base.util.Analytics
import app.tasks.FragmentTaskRunnable

import v9.o_2.n_2
import v9.o_2.r9_2

/**
 * One ActionCallback serves two callers through untyped fields: onQuantityChanged expects a
 * CommonBasketAdapter and an n_2 item, while onCompleted expects a TolstoyFragment and a String.
 * Calling the wrong method for the stored types fails the casts.
 */
class BasketQuantityListener(val adapter: Any, val cartItem: Any) : ActionCallback {
    override fun onQuantityChanged(qty: Int) {
        val adapter_ = adapter as CommonBasketAdapter
        val cartItem_ = cartItem as n_2
        // An unchanged quantity sends no analytics and makes no update call.
        if (qty != cartItem_.g()) {
            // The delta sent is the absolute change, for example 5 reduced to 3 reports 2 removed.
            // Each direction goes to three analytics calls.
            if (qty < cartItem_.g()) {
                Analytics.getInstance().trackRemoveFromCart(
                    (cartItem_.i() as r9_2).w().getId().a,
                    (cartItem_.i() as r9_2).getId().a,
                    cartItem_.g() - qty
                )
                Analytics.getInstance().logRemoveFromCart(
                    (cartItem_.i() as r9_2).w().getId().a,
                    (cartItem_.i() as r9_2).getId().a,
                    cartItem_.g() - qty
                )
                Analytics.getInstance().sendRemoveFromCart(
                    (cartItem_.i() as r9_2).w().getId().a,
                    (cartItem_.i() as r9_2).getId().a,
                    cartItem_.g() - qty
                )
            } else {
                Analytics.getInstance().trackAddToCart(
                    (cartItem_.i() as r9_2).w().getId().a,
                    (cartItem_.i() as r9_2).getId().a,
                    if (cartItem_.c().t() != null) cartItem_.c().t().s() else "",
                    if (cartItem_.c().s() != null) cartItem_.c().s().s() else "",
                    cartItem_.c().s().t().toString(),
                    qty - cartItem_.g(), "basket"
                )
                Analytics.getInstance().logAddToCart(
                    (cartItem_.i() as r9_2).w().getId().a,
                    (cartItem_.i() as r9_2).getId().a,
                    if (cartItem_.c().t() != null) cartItem_.c().t().s() else "",
                    if (cartItem_.c().s() != null) cartItem_.c().s().s() else "",
                    cartItem_.c().s().t().toString(),
                    qty - cartItem_.g(), "basket"
                )
                Analytics.getInstance().sendAddToCart(
                    (cartItem_.i() as r9_2).w().getId().a,
                    (cartItem_.i() as r9_2).getId().a,
                    if (cartItem_.c().t() != null) cartItem_.c().t().s() else "",
                    if (cartItem_.c().s() != null) cartItem_.c().s().s() else "",
                    cartItem_.c().s().t().toString(),
                    qty - cartItem_.g(), "basket"
                )
            }
            (adapter_.context as CommonBasketActivity).updateQuantity(
                cartItem_.getId().a,
                qty
            )
        }
    }

    /**
     * Only a true result schedules the fragment task, which runs with mode 3 on the UI thread.
     */
    override fun onCompleted(finalVal: Boolean) {
        val adapter_ = adapter as TolstoyFragment
        val variantSearchItem_ = cartItem as String
        if (finalVal) {
            adapter_.activity?.runOnUiThread(
                FragmentTaskRunnable(adapter_, variantSearchItem_, 3)
            )
        }
    }
}
