/*
 * Counts down the tag tab pages of a product screen through a counter shared by all of the load's
 * callbacks; the callback that brings it to zero sets the tag tabs as loaded and, if the shop tabs
 * are already loaded, reports completion with true.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Ref;

/**
 * One tag tab's page came (or failed): the last of them marks the tag tabs done, and the tabs
 * show once the theme's are done too.
 */
public class TabPageLoadedCallback implements ResultCallback {
    public final Theme5ProductDetailActivity activity;
    public final Ref.ObjectRef<AtomicInteger> pageCount;
    public final Ref.BooleanRef productTabsLoaded;
    public final Ref.BooleanRef shopTabsLoaded;
    public final ProductTabsCompletion completion;

    public TabPageLoadedCallback(Theme5ProductDetailActivity activity, Ref.ObjectRef<AtomicInteger> pageCount, Ref.BooleanRef productTabsLoaded,
                                 Ref.BooleanRef shopTabsLoaded, ProductTabsCompletion completion) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.productTabsLoaded = productTabsLoaded;
        this.shopTabsLoaded = shopTabsLoaded;
        this.completion = completion;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Failed pages count too, since success is never read; with a count starting at 3, the
        // third result of either kind reaches zero.
        if (pageCount.element.decrementAndGet() == 0) {
            productTabsLoaded.element = true;
            if (shopTabsLoaded.element) {
                completion.onComplete(true);
            }
        }
    }
}
