package com.belrito.base.activity

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.util.BooleanCallback

/**
 * [BooleanCallback] implementation that hands the result, together with the dialog,
 * message and [Uri], to [ProductDetailUiRunnable] on the UI thread.
 */
class ProductDetailUriCallback(
    val activity: BaseProductDetailActivity, 
    val dialog: AlertDialog?, 
    val message: String?, 
    val uri: Uri
) : BooleanCallback {
    override fun onResult(result : Boolean) {
        // The callback may fire on a worker thread, so the view work is posted to the UI thread
        // rather than run here.
        activity.runOnUiThread(ProductDetailUiRunnable(dialog, result, message, activity, uri))
    }
}
