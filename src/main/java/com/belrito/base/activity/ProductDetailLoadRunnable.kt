/*
 * Defers a product detail load on the given activity, passing key and value through unchanged and
 * always giving 0 as the third argument.
 */
package com.belrito.base.activity

/**
 * Runnable that wraps [BaseProductDetailActivity.loadProductDetail].
 */
class ProductDetailLoadRunnable(
    val activity: BaseProductDetailActivity,
    val key: String?,
    val value: String?
) : Runnable {
    override fun run() {
        activity.loadProductDetail(key, value, 0)
    }
}
