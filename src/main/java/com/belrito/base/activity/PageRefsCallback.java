/*
 * One half of a two-flag join: this result marks its shared flag, and it calls completion only
 * when the other shared flag is already true.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import kotlin.jvm.internal.Ref;

/**
 * The theme's tab pages are stored: once the tag tabs are too, the tabs show.
 */
public class PageRefsCallback implements ResultCallback {
    public final Theme5ProductDetailActivity activity;
    public final Ref.BooleanRef shopTabsLoaded;
    public final Ref.BooleanRef productTabsLoaded;
    public final ProductTabsCompletion completion;

    public PageRefsCallback(Theme5ProductDetailActivity activity, Ref.BooleanRef shopTabsLoaded, Ref.BooleanRef productTabsLoaded, ProductTabsCompletion completion) {
        this.activity = activity;
        this.shopTabsLoaded = shopTabsLoaded;
        this.productTabsLoaded = productTabsLoaded;
        this.completion = completion;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Marked even when success is false, and completion always gets true; if the product flag
        // is still false, this call triggers nothing.
        shopTabsLoaded.element = true;
        if (productTabsLoaded.element) {
            completion.onComplete(true);
        }
    }
}
