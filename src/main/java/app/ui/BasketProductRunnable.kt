/*
 * Runs on the UI thread to dismiss the basket dialog and, only when openDetail is true, record a
 * product click and start the product detail screen for the holder's product.
 */
package app.ui

import android.app.AlertDialog
import android.content.Intent
import com.belrito.base.adapter.BasketWidgetAdapter
import com.belrito.base.util.Analytics
import com.belrito.base.util.CommonFunctions

// Closes the dialog and, if requested, opens the product detail screen
class BasketProductRunnable(
    @JvmField val dialog: AlertDialog,
    @JvmField val openDetail: Boolean,
    @JvmField val holder: BasketWidgetAdapter.BasketWidgetHolder,
    @JvmField val adapter: BasketWidgetAdapter
) : Runnable {
    override fun run() {
        // Dismissal comes first and does not depend on openDetail, so the dialog closes even when
        // no screen opens.
        dialog.dismiss()
        if (openDetail) {
            Analytics.getInstance().trackProductClick("basketWidget", holder.product())
            val intent = Intent(adapter.context, CommonFunctions.getActivityClass("productDetail", true))
            intent.putExtra("productId", holder.product().getId())
            // The position extra is always 0 here.
            intent.putExtra("position", 0)
            adapter.context.startActivity(intent)
        }
    }
}
