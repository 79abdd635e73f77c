/*
 * Runs once a new store list is available. It dismisses the dialog, replaces the store adapter's
 * items with args[0] and reapplies the selection. When the activity has no selection yet, the
 * adapter's current choice is copied onto the activity first, so the selection survives the item
 * swap.
 */
package com.belrito.base.activity

import android.app.AlertDialog
import com.belrito.base.adapter.CommonMultiStoreListAdapter

/**
 * Dismisses the dialog and replaces the store list, keeping the selected item.
 */
class MultiStoreListUpdater(
    val activity: CommonChooseLanguageAndCurrencyActivity,
    val dialog: AlertDialog,
    val args: Array<Any>
) : Runnable {
    override fun run() {
        dialog.dismiss()
        if (activity.selectedItem == null) {
            activity.selectedItem = (activity.storeRecyclerView.adapter as CommonMultiStoreListAdapter)
                .selectedItem
        }
        val adapter = activity.storeRecyclerView.adapter as CommonMultiStoreListAdapter
        adapter.items = args[0] as List<Nothing>
        adapter.notifyDataSetChanged()
        (activity.storeRecyclerView.adapter as CommonMultiStoreListAdapter)
            .selectedItem = activity.selectedItem
        (activity.storeRecyclerView.adapter as CommonMultiStoreListAdapter)
            .notifyDataSetChanged()
    }
}
