package com.belrito.base.fragment;

import android.webkit.WebView;

/**
 * A shop page in a web view (C20 writes it).
 */
public class CommonPageFragment extends BaseFragment {
    public WebView webView;
}
