/*
 * Shows the web page named by the "target" argument and keeps blog links inside the app. WebClient
 * and the toolbar listeners share the fragment's public webView, overlayView and overlayShowing
 * fields. A page start brings the overlay back and a page finish fades it out. A link whose path
 * begins with "blogs" is caught: the blog, and optionally one of its articles, is looked up by
 * handle through a GraphQL query while a loading dialog shows, and the result goes to the app's
 * blog screens.
 */
package com.belrito.base.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.BlogArticleOpener;
import com.belrito.base.activity.DialogRefreshCallback;
import com.belrito.base.activity.ReviewActionClickListener;
import com.belrito.base.activity.ToolbarActionClickListener;
import com.belrito.base.activity.ToolbarNavigationClickListener;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FullscreenChromeClient;
import com.belrito.base.service.ServiceCalls;

import java.util.List;

import animation.VisibilityAnimator;
import app.ui.FullscreenToggleListener;
import app.ui.LoadStateListener;
import app.ui.OpenUrlRunnable;
import app.ui.UrlForwardClickListener;
import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A web page of the menu (its address is the "target"): back, forward, share and the browser; an
 * overlay shows while a page loads; a video can go full screen; the shop's blog and article links
 * open the app's blog screens; a page that fails to load says so.
 */
public class CommonUrlFragment extends BaseFragment {
    public WebView webView;
    public View overlayView;
    /**
     * True while the loading overlay is up. onPageFinished only starts the fade while this holds.
     */
    public boolean overlayShowing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_url, container, false);
        webView = view.findViewById(id.webView);
        overlayView = view.findViewById(id.overlayView);
        // The overlay is up from the start, so the first page load fades it out.
        overlayShowing = true;
        view.findViewById(id.backButton).setOnClickListener(new ToolbarNavigationClickListener(this, 2));
        view.findViewById(id.forwardButton).setOnClickListener(new UrlForwardClickListener(this));
        view.findViewById(id.shareButton).setOnClickListener(new ToolbarActionClickListener(this, 1));
        view.findViewById(id.browserButton).setOnClickListener(new ReviewActionClickListener(this, 2));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebClient(this));
        webView.setWebChromeClient(new FullscreenChromeClient(requireActivity(), new FullscreenToggleListener(this)));
        // The "target" argument must be present in the fragment's arguments.
        webView.loadUrl(requireArguments().getString("target"));
        return view;
    }

    /** The page's loading, its links and its failures. */
    public static class WebClient extends WebViewClient {
        public final CommonUrlFragment fragment;

        public WebClient(CommonUrlFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            // The fade may have left the overlay's alpha at 0, so alpha is reset before the
            // overlay is shown again.
            fragment.overlayView.setAlpha(1f);
            fragment.overlayView.setVisibility(View.VISIBLE);
            fragment.overlayShowing = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire more than once per page, and this guard keeps the fade to
            // one run.
            if (fragment.overlayShowing) {
                new VisibilityAnimator(fragment.overlayView, new LoadStateListener(fragment)).hide();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the failing address's host and the error description are passed on, and the
            // error is handled on the UI thread.
            fragment.requireActivity().runOnUiThread(new OpenUrlRunnable(this, Uri.parse(failingUrl).getHost(), description));
        }

        /** A link to one of the shop's blogs (/blogs/handle) or articles (/blogs/handle/article) opens in the app. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            List<String> path = Uri.parse(url).getPathSegments();
            // Returning false lets the WebView load the link itself. For "/blogs/news/launch" the
            // segments are ["blogs", "news", "launch"] and the link is caught; "/blogs" alone has
            // one segment and is let through.
            if (path.size() < 2 || !"blogs".equals(path.get(0))) {
                return false;
            }
            BelritoBaseActivity activity = fragment.getHostActivity();
            // The dialog stays up until the blog callback or the article opener receives it.
            AlertDialog dialog = CommonFunctions.createLoadingDialog(activity);
            dialog.show();
            GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
                root.field("blog");
                root.buffer.append("(handle:");
                GraphQlUtil.appendQuotedString(root.buffer, path.get(1));
                // The handle is written as a quoted string. Only the first 250 articles are
                // fetched, so an article past them is not found.
                root.buffer.append("){id,title,articles(first:250){nodes{id,handle}}}");
            });
            ServiceCalls.query(query, (success, results) -> {
                GraphQlBuilder.Response blog = success ? (GraphQlBuilder.Response) ((graphql.GraphResponse<?>) results[0]).data.get("blog") : null;
                // Two segments name the blog itself. The callback is told whether the blog was
                // found, along with its id and title.
                if (path.size() == 2) {
                    new DialogRefreshCallback(activity, dialog).onResult(blog != null, blog == null ? null : blog.get("id"), blog == null ? null : blog.get("title"));
                    return;
                }
                // The article is matched by the third segment against each node's handle. Any
                // further segments are ignored.
                Object article = blog == null ? null : ((List<?>) ((GraphQlBuilder.Response) blog.get("articles")).get("nodes")).stream()
                        .filter(node -> path.get(2).equals(((GraphQlBuilder.Response) node).get("handle"))).findFirst().orElse(null);
                new Handler(Looper.getMainLooper()).post(new BlogArticleOpener(activity, dialog, article != null,
                        new Object[]{article == null ? null : ((GraphQlBuilder.Response) article).get("id")}));
            });
            // The WebView does not navigate, because the app opens the blog instead.
            return true;
        }
    }
}
