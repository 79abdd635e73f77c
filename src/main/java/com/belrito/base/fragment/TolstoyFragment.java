/*
 * Shows content in a full-size WebView with JavaScript on, whose client keeps link taps from
 * navigating away. It loads no page itself; content is reached through the public webView field.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.base.activity.NoNavigationWebViewClient;

/**
 * Tolstoy's stories in a web view whose links don't navigate away.
 */
public class TolstoyFragment extends BaseFragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new NoNavigationWebViewClient());
        return webView;
    }
}
