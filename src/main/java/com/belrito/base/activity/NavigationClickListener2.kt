/*
 * Dispatches a view click to one of four navigation actions, with taskType choosing both the
 * action and the class that target is cast to. Every code above 2 opens the Theme5 category
 * filters.
 */
package com.belrito.base.activity

import android.view.View
import com.belrito.theme5.fragment.Theme5CategoryFragment

/**
 * Click listener that runs one of several actions, chosen by [taskType].
 */
class NavigationClickListener2(
    val target: Any,
    val taskType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (taskType) {
            0 -> confirmAddress(target as CommonChooseAdressActivity)
            1 -> goForward(target as CommonShowcaseUrlActivity)
            2 -> seekForward(target as VideoFullscreenActivity)
            else -> openFilters(target as Theme5CategoryFragment)
        }
    }

    private fun confirmAddress(activity: CommonChooseAdressActivity) {
        activity.onConfirmClick()
    }

    private fun goForward(activity: CommonShowcaseUrlActivity) {
        if (activity.webView.canGoForward()) {
            activity.webView.goForward()
        }
    }

    // Seeks ten seconds forward.
    private fun seekForward(activity: VideoFullscreenActivity) {
        // Example: at 65,000 ms the player is asked to seek to 75,000 ms, and no limit against the
        // duration is applied here.
        activity.player.seekTo(activity.player.currentPosition + 10_000L)
    }

    private fun openFilters(fragment: Theme5CategoryFragment) {
        fragment.openFilters();
    }
}
