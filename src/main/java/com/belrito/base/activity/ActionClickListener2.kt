/*
 * Dispatches one view click to one of five screen actions, with taskType choosing both the action
 * and the class that target is cast to. Codes 0 to 3 each map to one host class, and any other
 * value goes to the Theme5CategoryFragment sorting action. The listener holds no state beyond its
 * two constructor values, and each action works only through members of the cast target.
 */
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
        when (taskType) {
            0 -> openCheckout(target as CommonChooseAdressActivity)
            1 -> goBackInWebView(target as CommonShowcaseUrlActivity)
            2 -> play(target as VideoFullscreenActivity)
            3 -> selectFilterType(target as FilterHierarchyTypeFragment)
            else -> openSorting(target as Theme5CategoryFragment)
        }
    }

    private fun openCheckout(activity: CommonChooseAdressActivity) {
        val intent = Intent(activity, CommonFunctions.getActivityClass("checkout", false))
        intent.putExtra("from", "addressCreate")
        // The analytics event and the fromAccount flag depend only on activity.from equalling
        // "MY_ACCOUNT"; with a null or different value both are skipped, but checkout still
        // starts.
        if (activity.from != null && activity.from == "MY_ACCOUNT") {
            Analytics.getInstance().logEvent("address_create", null)
            intent.putExtra("fromAccount", true)
        }
        activity.startActivity(intent)
    }

    private fun goBackInWebView(activity: CommonShowcaseUrlActivity) {
        // canGoBack guards goBack, so a click with no back history does nothing.
        if (activity.webView.canGoBack()) {
            activity.webView.goBack()
        }
    }

    // Restarts from the beginning when playback has reached the end, then plays.
    private fun play(activity: VideoFullscreenActivity) {
        // The position is compared with the duration; at or past it, playback restarts from 0.
        if (activity.player.duration <= activity.player.currentPosition) {
            activity.player.seekTo(0L)
        }
        activity.player.playWhenReady = true
    }

    private fun selectFilterType(fragment: FilterHierarchyTypeFragment) {
        (fragment.activity as CommonFiltersActivity).onFilterTypeSelected(fragment.filterType)
        fragment.goBack()
    }

    private fun openSorting(fragment: Theme5CategoryFragment) {
        fragment.openSorting()
    }
}
