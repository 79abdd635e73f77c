/*
 * Performs one deferred action on a stored target, picked by taskType: refreshing basket totals,
 * answering a retry prompt, sending the stored customer's info to the API, detaching a showcase
 * list adapter, or revealing a product image pager. The customer-info path reads the customer from
 * the default Realm and configures the shared API client. It then sends an async request whose
 * outcome reaches a ProfileCallback for the profile fragment.
 */
package com.belrito.base.activity

import android.text.TextUtils
import android.view.View
import com.belrito.base.fragment.CommonProfileFragment
import com.belrito.base.fragment.GroupShowcaseFragment
import com.belrito.base.service.CustomerInfoCallback
import com.belrito.base.util.AccountUtils
import com.belrito.theme5.activity.Theme5ProductDetailActivity
import com.belrito.BelritoApplication
import io.swagger.client.api.ApplicationConfigEndpointsApi
import io.swagger.client.model.CustomerInfoRequestDto
import java.util.UUID
import io.swagger.client.ApiException
import callback.RetryHandler

/**
 * Runs one of several deferred actions, chosen by [taskType].
 */
class DeferredActionRunnable2(
    val target: Any,
    val taskType: Int
) : Runnable {
    override fun run() {
        // taskType picks both the action and the type target is cast to. A mismatched pair throws
        // ClassCastException, and any value above 3 goes to showImagePager.
        when (taskType) {
            0 -> refreshTotals(target as CommonBasketActivity)
            1 -> answerRetry(target as RetryHandler)
            2 -> loadCustomerInfo(target as CommonProfileFragment)
            3 -> detachAdapter(target as GroupShowcaseFragment)
            else -> showImagePager(target as Theme5ProductDetailActivity)
        }
    }

    private fun refreshTotals(activity: CommonBasketActivity) { activity.refreshTotals() }

    private fun answerRetry(handler: RetryHandler) {
        handler.answer("YES")
    }

    private fun loadCustomerInfo(fragment: CommonProfileFragment) {
        // The callback is created before the try so that the ApiException handler can report false
        // through it.
        val callback = ProfileCallback(fragment, 1)
        try {
            val account = AccountUtils.getCustomer(io.realm.Realm.getDefaultInstance())
            // With no stored customer or no API base path nothing is sent and the callback never
            // fires.
            if (account != null) {
                val app = BelritoApplication.instance
                val basePath = app.apiClientConfig
                if (basePath != null) {
                    val client = app.apiClient
                    val api = ApplicationConfigEndpointsApi(client)
                    client.setBasePath(basePath)
                    val body = CustomerInfoRequestDto().apply {
                        // Email and customerId are each added only when non-empty, so a customer
                        // with neither still sends a body with neither field set.
                        if (!TextUtils.isEmpty(account.email)) {
                            email(account.email)
                        }
                        if (!TextUtils.isEmpty(account.customerId)) {
                            customerId(account.customerId)
                        }
                    }
                    // A fresh UUID is generated for each call and stored as the
                    // x-shopney-request-id default header on the shared client. It is also passed
                    // to CustomerInfoCallback together with the body, and it stays in the header
                    // map until the next call overwrites it.
                    val reqId = UUID.randomUUID().toString()
                    api.apiClient.defaultHeaderMap["x-shopney-request-id"] = reqId
                    api.sendCustomerInfoAsync(
                        body,
                        CustomerInfoCallback(body, reqId, callback)
                    )
                }
            }
        } catch (e: ApiException) { callback.onResult(false) }
    }

    private fun detachAdapter(fragment: GroupShowcaseFragment) {
        fragment.recyclerView.adapter = null
    }

    private fun showImagePager(activity: Theme5ProductDetailActivity) {
        // Alpha 1 makes the pager fully opaque, while GONE removes the animation image from the
        // layout.
        activity.imagePager.alpha = 1f
        activity.animation_image.visibility = View.GONE
    }
}
