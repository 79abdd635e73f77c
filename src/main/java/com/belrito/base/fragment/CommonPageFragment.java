/*
 * Asks the service to load a shop page, given by id as the "target" argument, then shows it as
 * HTML in a WebView. The browser button's clicks go to a ShareOrOpenClickListener.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.ShareOrOpenClickListener;
import com.belrito.base.model.PageModel;
import com.belrito.base.service.ServiceCalls;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A shop page (its id is the "target") in a web view, at its address in the shop; the browser
 * opens it there.
 */
public class CommonPageFragment extends BaseFragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_page, container, false);
        webView = view.findViewById(id.webView);
        webView.setWebViewClient(new WebViewClient());
        view.findViewById(id.browserButton).setOnClickListener(new ShareOrOpenClickListener(this, 1));
        String pageId = requireArguments().getString("target");
        // List.of throws on a null id, so the argument must be present. The callback ignores
        // success and reads whatever page the default Realm holds.
        ServiceCalls.loadPages(new ArrayList<>(List.of(pageId)), (success, results) -> requireActivity().runOnUiThread(() -> {
            PageModel page = Realm.getDefaultInstance().where(PageModel.class).equalTo("id", pageId).findFirst();
            // Nothing is loaded when no page with this id is stored.
            if (page != null) {
                // onlineStoreUrl serves as both the base and the history URL, so relative links in
                // the body resolve against the shop address.
                webView.loadDataWithBaseURL(page.onlineStoreUrl, page.body, "text/html; charset=utf-8", "UTF-8", page.onlineStoreUrl);
            }
        }));
        return view;
    }
}
