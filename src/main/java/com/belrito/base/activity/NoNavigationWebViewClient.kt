/*
 * Returning true from shouldOverrideUrlLoading stops the WebView from loading the requested URL
 * itself, and the request is not handled any other way.
 */
package com.belrito.base.activity

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebViewClient that blocks every navigation request.
 */
class NoNavigationWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return true
    }
}
