package com.belrito.base.activity;

import com.belrito.base.service.BlogByIdDefinition;
import com.belrito.base.service.DataCallback;

import handlers.SignUpErrorRunnable;
import tasks.SignUpSuccessRunnable;

public final class SignUpOrBlogCallback implements DataCallback, v9.o_2.w7_2 {
    public final Object target;

    public SignUpOrBlogCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
        if (success) {
            commonSignUpActivity.runOnUiThread(new SignUpSuccessRunnable(commonSignUpActivity, 2));
        } else {
            commonSignUpActivity.runOnUiThread(new SignUpErrorRunnable(commonSignUpActivity, results, 2));
        }
    }

    @Override
    public final void b(v9.o_2.v7_2 query) {
        String blogId = (String) this.target;
        BlogByIdDefinition definition = new BlogByIdDefinition(blogId);
        // Inline fragment on Blog, closed once the blog fields are written
        query.c("Blog");
        definition.b(new v9.o_2.u_2(query.a));
        query.a.append('}');
    }
}
