package com.belrito.base.fragment;

import android.webkit.WebView;

/**
 * A web page of the menu (C20 writes it).
 */
public class CommonUrlFragment extends BaseFragment {
    public WebView webView;
}
