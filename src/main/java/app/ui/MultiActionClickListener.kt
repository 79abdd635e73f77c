/*
 * Handles one of two clicks chosen by kind. Kind 0 marks the login row's menu entry with action
 * "login" and opens it through the adapter's activity. Any other kind closes the helper's dialog
 * and runs the given Runnable 500 ms later on the calling thread's looper.
 */
package app.ui

import android.os.Handler
import android.view.View

import com.belrito.base.adapter.CommonGroupMenuAdapter
import com.belrito.base.model.CustomMenu
import com.belrito.base.util.AlertDialogHelper

class MultiActionClickListener(val first: Any, val second: Any, val kind:Int):View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = first as CommonGroupMenuAdapter
                val holder = second as CommonGroupMenuAdapter.LoginHolder
                // The entry at menuPosition must be a CustomMenu.
                val customMenu = adapter.menuList[holder.menuPosition] as CustomMenu
                customMenu.action = "login"
                adapter.activity.openMenuItem(
                    customMenu,
                    null,
                    true,
                    0.toShort()
                )
            }
            else -> {
                val helper = first as AlertDialogHelper
                val action = second as Runnable
                helper.dialog.dialog.dismiss()
                Handler().postDelayed(
                    action,
                    500
                )
            }
        }
    }
}
