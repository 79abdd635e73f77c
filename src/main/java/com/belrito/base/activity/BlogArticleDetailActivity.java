/*
 * Shows one blog article. A node query is built from the "articleId" extra and sent. On the main
 * thread, the title, with the author's name on the next line, goes into the title view and the
 * article's HTML into the web view.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.service.ServiceCalls;

import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A blog article ("articleId"): its title, author and text; back, and the basket.
 */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_blog_article);
        findViewById(id.backButton).setOnClickListener(new MultiActionClickListener4(this, 0));
        findViewById(id.basketButton).setOnClickListener(new ActionClickListener(this, 0));
        webView = findViewById(id.webView);
        // The id is appended quoted, so the extra's value goes into the query as a string literal.
        // The inline fragment asks only for Article fields.
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            root.field("node");
            root.buffer.append("(id:");
            GraphQlUtil.appendQuotedString(root.buffer, getIntent().getStringExtra("articleId"));
            root.buffer.append("){... on Article{title,contentHtml,onlineStoreUrl,authorV2{name}}}");
        });
        // The views are touched only inside runOnUiThread, since the answer may arrive on another
        // thread.
        ServiceCalls.query(query, (success, results) -> runOnUiThread(() -> {
            // A failed query or a missing node leaves article null, and the screen stays empty.
            GraphQlBuilder.Response article = success ? (GraphQlBuilder.Response) ((graphql.GraphResponse<?>) results[0]).data.get("node") : null;
            if (article != null) {
                GraphQlBuilder.Response author = (GraphQlBuilder.Response) article.get("authorV2");
                ((TextView) findViewById(id.titleText)).setText(article.get("title") + (author == null ? "" : "\n" + author.get("name")));
                // With the store URL as base, relative links and images in the HTML resolve
                // against the article's page.
                webView.loadDataWithBaseURL((String) article.get("onlineStoreUrl"), (String) article.get("contentHtml"), "text/html; charset=utf-8", "UTF-8", null);
            }
        }));
    }
}
