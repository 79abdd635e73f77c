/*
 * Shows the footer page given as the "target" argument in a WebView built in code, and reports its
 * scrolling to a FooterScrollListener.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.belrito.base.view.ObservableWebView;

import app.ui.FooterScrollListener;
import com.belrito.R;

/**
 * A page of the menu's footer (its address is the "target"), followed as it scrolls.
 */
public class CommonFooterDetailFragment extends BaseFragment {
    public ObservableWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new ObservableWebView(requireContext(), null);
        // The view gets its id here because it has no layout file to give it one.
        webView.setId(R.id.webView);
        // With a WebViewClient set, links open inside this view instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnScrollChangedCallback(new FooterScrollListener(this));
        webView.loadUrl(requireArguments().getString("target"));
        return webView;
    }
}
