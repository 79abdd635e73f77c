/*
 * Opens the login row's menu entry as a signup: the entry at the holder's menuPosition must be a
 * CustomMenu, gets action "signup" and is opened through the adapter's activity.
 */
package app.ui

import android.view.View

import com.belrito.base.adapter.CommonGroupMenuAdapter
import com.belrito.base.model.CustomMenu

class SignupClickListener(val adapter: CommonGroupMenuAdapter, val loginHolder: CommonGroupMenuAdapter.LoginHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val customMenu = adapter.menuList[loginHolder.menuPosition] as CustomMenu
        customMenu.action = "signup"
        adapter.activity.openMenuItem(
            customMenu,
            null,
            true,
            0.toShort()
        )
    }
}
