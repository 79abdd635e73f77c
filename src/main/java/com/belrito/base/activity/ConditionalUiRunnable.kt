/*
 * Runs a completion step for an earlier operation on a stored activity or fragment, choosing the
 * step by taskType and passing it the stored success flag. The first constructor takes any code
 * from the caller, while the loyalty constructor always sets code 2. run casts target to the class
 * that code expects, and every code above 1 reaches the loyalty reload.
 */
package com.belrito.base.activity

import android.app.Activity
import android.view.View
import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment

/**
 * Runs the completion step chosen by [taskType] for the given [success] result.
 */
class ConditionalUiRunnable : Runnable {
    val taskType: Int
    val target: Any
    val success: Boolean

    constructor(activity: BelritoBaseActivity, success: Boolean, taskType: Int) {
        this.taskType = taskType
        this.target = activity
        this.success = success
    }

    constructor(success: Boolean, fragment: CommonLoyaltyFragment) {
        this.taskType = 2
        this.success = success
        this.target = fragment
    }

    override fun run() {
        when (taskType) {
            0 -> refreshBasket(success, target as CommonBasketActivity)
            1 -> finishSignUp(success, target as CommonSignUpActivity)
            else -> reloadLoyalty(success, target as CommonLoyaltyFragment)
        }
    }

    private fun refreshBasket(success: Boolean, activity: CommonBasketActivity) {
        if (success) { activity.refreshItems(); activity.refreshTotals() }
    }

    private fun finishSignUp(success: Boolean, activity: CommonSignUpActivity) {
        // The loading view is hidden whether or not sign-up succeeded; only on success is
        // RESULT_OK set and the screen closed.
        activity.loadingView.visibility = View.GONE
        if (success) { activity.setResult(Activity.RESULT_OK); activity.finish() }
    }

    private fun reloadLoyalty(success: Boolean, fragment: CommonLoyaltyFragment) {
        if (success) fragment.loadContent()
    }
}
