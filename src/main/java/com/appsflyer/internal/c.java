package com.appsflyer.internal;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * A step posted to the UI thread; kind 1: the login screen hears that the store has answered.
 */
public final class c implements Runnable {
    public final Object target;
    public final int kind;

    public c(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((CommonLoginActivity) target).onLoginFinished();
        }
    }
}
