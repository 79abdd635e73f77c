package com.belrito.base.activity

import android.content.Intent
import android.view.View
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment
import com.belrito.base.util.Analytics
import com.belrito.base.util.CommonFunctions
import com.belrito.theme5.fragment.Theme5CategoryFragment

/**
 * Click listener that runs one of several actions, chosen by [taskType].
 */
class ActionClickListener2(
    val target: Any,
    val taskType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // taskType fixes the cast type of target. Any value above 3 is handled as
        // Theme5CategoryFragment.
        when (taskType) {
            0 -> onClick0(target as CommonChooseAdressActivity)
            1 -> onClick1(target as CommonShowcaseUrlActivity)
            2 -> onClick2(target as VideoFullscreenActivity)
            3 -> onClick3(target as FilterHierarchyTypeFragment)
            else -> onClick4(target as Theme5CategoryFragment)
        }
    }

    private fun onClick0(activity: CommonChooseAdressActivity) {
        val cls = CommonFunctions.getActivityClass("checkout", false)
        val intent = Intent(activity, cls)
        // The checkout screen receives that it was opened after creating an address.
        intent.putExtra("from", "addressCreate")
        // The event is logged and the fromAccount flag set only when the screen came from the
        // account section.
        if (activity.from != null && activity.from == "MY_ACCOUNT") {
            Analytics.getInstance().logEvent("address_create", null)
            intent.putExtra("fromAccount", true)
        }
        activity.startActivity(intent)
    }

    private fun onClick1(activity: CommonShowcaseUrlActivity) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack()
        }
    }

    // Restarts from the beginning when playback has reached the end, then plays.
    private fun onClick2(activity: VideoFullscreenActivity) {
        // The position is compared with the duration; at or past it, playback restarts from 0.
        if (activity.player.duration <= activity.player.currentPosition) {
            activity.player.seekTo(0L)
        }
        activity.player.playWhenReady = true
    }

    private fun onClick3(fragment: FilterHierarchyTypeFragment) {
        (fragment.activity as CommonFiltersActivity).onFilterTypeSelected(fragment.filterType)
        fragment.goBack()
    }

    private fun onClick4(fragment: Theme5CategoryFragment) {
        fragment.openSorting();
    }
}
