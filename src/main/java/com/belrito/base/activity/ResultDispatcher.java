/*
 * Routes a service result by type. Type 0 passes the success flag to BooleanResultRunnable on the
 * basket screen's UI thread. Any other type treats the result as a page of blog articles: it
 * stores the paging cursor and the next-page flag, appends the articles or shows the empty view,
 * and then reattaches the blog scroll listener.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.view.View;

import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.service.ResultCallback;

import java.util.Objects;

import listeners.BlogScrollListener;

public final class ResultDispatcher implements ResultCallback {
    public ResultDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        switch (this.type) {
            case 0: {
                Activity activity = (CommonBasketActivity)this.target;
                Objects.requireNonNull(activity);
                activity.runOnUiThread(new BooleanResultRunnable(activity, success, 0));
                return;
            }
        }
        // Blog page result: args holds the articles, the next cursor and whether more pages exist
        CommonBlogFragment commonBlogFragment = (CommonBlogFragment)this.target;
        Objects.requireNonNull(commonBlogFragment);
        new io.realm.RealmList<>();
        // args[1] and args[2] are read whenever args is non-empty, so a successful result has to
        // carry at least three entries.
        if (success && args != null && args.length > 0) {
            io.realm.RealmList articles = (io.realm.RealmList)args[0];
            if (args[1] != null)
                commonBlogFragment.cursor = (String)args[1];
            if (args[2] != null)
                commonBlogFragment.hasNextPage = (Boolean)args[2];
            if (articles.size() == 0) {
                commonBlogFragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                commonBlogFragment.emptyView.setVisibility(View.GONE);
                CommonBlogFragment.BlogAdapter blogAdapter = commonBlogFragment.blogAdapter;
                blogAdapter.fragment.articleList.addAll(articles);
                // After a refresh the whole list is redrawn; otherwise only the new rows are
                // announced. For example, 10 old articles plus 5 new ones gives an insert of 5
                // items starting at position 10.
                if (blogAdapter.fragment.isRefresh)
                    blogAdapter.notifyDataSetChanged();
                 else
                    blogAdapter.notifyItemRangeInserted(blogAdapter.fragment.articleList.size() - articles.size(), articles.size());
                commonBlogFragment.isRefresh = false;
            }
        } else if (commonBlogFragment.articleList.size() <= 0) {
            commonBlogFragment.emptyView.setVisibility(View.VISIBLE);
        }
        // Clearing first leaves exactly one BlogScrollListener attached, and isLoading is reset
        // for every result, success or not.
        commonBlogFragment.recyclerView.clearOnScrollListeners();
        commonBlogFragment.recyclerView.addOnScrollListener(new BlogScrollListener(commonBlogFragment));
        commonBlogFragment.isLoading = false;
    }

    public final int type;

    public final Object target;
}
