package com.belrito.base.activity;

import com.belrito.base.service.BlogFetcher;
import com.belrito.base.service.DataCallback;

import graphql.GraphQlBuilder;
import handlers.SignUpErrorRunnable;
import tasks.SignUpSuccessRunnable;

/**
 * target is a CommonSignUpActivity when this serves as a DataCallback, and a blog id String when
 * it serves as a query definition. Each method casts it accordingly.
 */
public final class SignUpOrBlogCallback implements DataCallback, GraphQlBuilder.NodeQueryDefinition {
    public final Object target;

    public SignUpOrBlogCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
        // Both outcomes are handed to the UI thread with kind 2.
        if (success) {
            commonSignUpActivity.runOnUiThread(new SignUpSuccessRunnable(commonSignUpActivity, 2));
        } else {
            commonSignUpActivity.runOnUiThread(new SignUpErrorRunnable(commonSignUpActivity, results, 2));
        }
    }

    @Override
    public final void define(GraphQlBuilder.NodeQuery query) {
        // The node is the blog with this id; its first page of articles is read.
        String blogId = (String) this.target;
        // The fetcher is built with null; only its field list is used here.
        BlogFetcher definition = new BlogFetcher(null);
        // Inline fragment on Blog, closed once the blog fields are written
        query.onType("Blog");
        definition.appendFields(new GraphQlBuilder.BlogQuery(query.buffer));
        query.buffer.append('}');
    }
}
