/*
 * Applies one deferred UI update to a stored target, selected by taskType: refreshing a basket,
 * notifying a place adapter, showing an alert that shipping fields must be filled, or rebuilding
 * the Theme5 side menu and opening its first entry. Every code above 2 takes the menu path. The
 * button of the shipping alert runs ActionRunnable with code 2 on the same fragment.
 */
package com.belrito.base.activity

import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.model.MenuModel
import com.belrito.base.util.AlertDialogHelper
import com.belrito.theme5.activity.Theme5MainActivity
import java.util.Locale
import app.ui.PlaceArrayAdapter
import com.belrito.R

/**
 * Runs one of several deferred UI updates, chosen by [taskType].
 */
class DeferredUiUpdateRunnable(
    val target: Any,
    val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> refreshBasket(target as CommonBasketActivity)
            1 -> refreshPlaces(target as PlaceArrayAdapter)
            2 -> showFillFieldsAlert(target as CommonShippingFragment)
            else -> openFirstMenuItem(target as Theme5MainActivity)
        }
    }

    private fun refreshBasket(activity: CommonBasketActivity) {
        activity.refreshBasket(); activity.refreshTotals()
    }

    private fun refreshPlaces(adapter: PlaceArrayAdapter) {
        adapter.notifyDataSetChanged()
    }

    private fun showFillFieldsAlert(fragment: CommonShippingFragment) {
        AlertDialogHelper(fragment.hostActivity).showMessage(
            fragment.resources.getString(R.string.application_alert_message_please_fill),
            fragment.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
            ActionRunnable(fragment, 2),
            false
        )
    }

    private fun openFirstMenuItem(activity: Theme5MainActivity) {
        // A new adapter is built from menuItems and bound before any item is expanded or clicked,
        // so both later steps act on this adapter.
        activity.menuAdapter = menu.MenuListAdapter(activity, activity.menuItems)
        activity.menuListView.adapter = activity.menuAdapter

        // The first item is expanded only when it is a MenuModel whose Realm object is still
        // valid. Otherwise expandedId is left unchanged, and the click on position 0 below still
        // runs.
        if (activity.menuItems[0] is MenuModel) {
            val menu = activity.menuItems[0] as MenuModel
            if (io.realm.RealmObject.isValid(menu)) {
                activity.menuAdapter.expandedId = (activity.menuItems[0] as MenuModel).id
                activity.menuAdapter.notifyDataSetChanged()
            }
        }

        activity.menuListView.run {
            performItemClick(
                adapter.getView(0, null, null),
                0,
                adapter.getItemId(0)
            )
        }
    }
}
