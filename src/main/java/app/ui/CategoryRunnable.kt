/*
 * When openCategory is true, starts the category screen with the id read from the shared Ref and
 * then hides the dialog; when false, nothing happens, the dialog included.
 */
package app.ui

import android.app.AlertDialog
import android.content.Intent
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter
import kotlin.jvm.internal.Ref

// Opens the category of a notification and hides its dialog
class CategoryRunnable(
    @JvmField val openCategory: Boolean,
    @JvmField val adapter: NotificationAdapter,
    @JvmField val category: Ref.ObjectRef<String?>,
    @JvmField val dialog: AlertDialog
) : Runnable {
    override fun run() {
        if (openCategory) {
            val intent = Intent(adapter.context, CommonCategoryActivity::class.java)
            // The Ref is read only at run time, so later writes to it count.
            intent.putExtra("categoryId", category.element)
            adapter.context.startActivity(intent)
            dialog.hide()
        }
    }
}
