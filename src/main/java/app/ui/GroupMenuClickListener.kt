/*
 * Opens a child menu entry from a grouped menu and updates the screen title around it. On click it
 * posts a TitleEvent carrying the current title with visible set to false. It then opens the child
 * at groupPosition and itemPosition, and finally replaces the title text with that child's title.
 */
package app.ui

import android.view.View

import app.events.TitleEvent
import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonGroupMenuAdapter
import com.belrito.base.model.MenuModel
import org.greenrobot.eventbus.EventBus

class GroupMenuClickListener(
    val adapter: CommonGroupMenuAdapter,
    val groupPosition: Int,
    val itemPosition: Int,
    val menu: MenuModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        val titleEvent = TitleEvent(adapter.activity.titleText.text.toString())
        titleEvent.visible = false
        EventBus.getDefault().post(titleEvent)
        adapter.activity.openMenuItem(
            (adapter.menuList[groupPosition] as MenuModel)
                .getChildren()[itemPosition], null,
            true,
            0.toShort()
        )
        // Only the menu passed to the constructor is checked here, not the opened child. A URL
        // type shows the toolbar image and hides the title text, and the other branches change
        // nothing. return@menuCheck leaves only this block, so the title is still set below.
        run menuCheck@{
            if (menu.getType() == "URL") {
                adapter.tabbarActivity?.getToolbarImage()?.visibility = View.VISIBLE
                adapter.activity.titleText.visibility = View.GONE
            } else if (menu.getType() == "BASKET" || menu.getType() == "URL" || menu.getType() == "SEARCH");
            else if (menu.getType() == "MY_ORDER") {
                if (menu.getType() == "MY_ORDER") {
                    if (!BelritoApplication.instance.login) {
                        return@menuCheck
                    }
                }
            } else {
                if (menu.getType() == "MY_ACCOUNT") {
                    if (menu.getType() == "MY_ACCOUNT") {
                        if (!BelritoApplication.instance.login) {
                            return@menuCheck
                        }
                    }
                }
                if (menu.getType() == "SHOPNEY_MESSAGE");
                else {
                }
            }
        }
        adapter.activity.titleText.text = (adapter.menuList[groupPosition] as MenuModel)
            .getChildren()[itemPosition]!!.getTitle()
    }
}
