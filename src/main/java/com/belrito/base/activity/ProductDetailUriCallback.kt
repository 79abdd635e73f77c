package com.belrito.base.activity

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.util.BooleanCallback

/**
 * [BooleanCallback] implementation that hands the result, together with the dialog,
 * message and [Uri], to [ProductDetailUriRunnable] on the UI thread.
 */
class ProductDetailUriCallback(
    val activity: BaseProductDetailActivity, 
    val dialog: AlertDialog?, 
    val message: String?, 
    val uri: Uri
) : BooleanCallback {
    override fun onComplete(result : Boolean) {
        // The callback may fire on a worker thread, so the view work is posted to the UI thread
        // rather than run here.
        activity.runOnUiThread(ProductDetailUriRunnable(dialog, result, message, activity, uri))
    }
}
