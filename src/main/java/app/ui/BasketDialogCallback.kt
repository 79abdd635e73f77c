package app.ui

import android.app.AlertDialog
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.BasketWidgetAdapter
import com.belrito.base.util.ActionCallback

// Hands the result back to the UI thread, where the dialog is closed
class BasketDialogCallback(
    @JvmField val adapter: BasketWidgetAdapter,
    @JvmField val dialog: AlertDialog,
    @JvmField val holder: BasketWidgetAdapter.BasketWidgetHolder
) : ActionCallback {
    /**
     * onComplete may run off the main thread, so all dialog and navigation work is posted to the
     * UI thread; the adapter context must be a BelritoBaseActivity.
     */
    override fun onComplete(openDetail: Boolean) {
        (adapter.context as BelritoBaseActivity).runOnUiThread(
            BasketProductRunnable(dialog, openDetail, holder, adapter)
        )
    }
}
