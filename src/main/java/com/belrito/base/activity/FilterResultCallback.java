/*
 * Routes a filter or sort result to the main thread, with the type code deciding what the target
 * is. Type 0 runs a FiltersResultRunnable on the filters activity's UI thread; any other type
 * posts a SortResultRunnable that carries the target map and the same callback.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.BooleanCallback;

import java.util.HashMap;
import java.util.Objects;

public final class FilterResultCallback implements ResultCallback {

    public final int type;

    public final Object target;

    public final BooleanCallback callback;

    public FilterResultCallback(Object target, BooleanCallback callback, int type) {
        this.type = type;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (this.type) {
            case 0: {
                CommonFiltersActivity commonFiltersActivity = (CommonFiltersActivity) this.target;
                Objects.requireNonNull(commonFiltersActivity);
                commonFiltersActivity.runOnUiThread(new FiltersResultRunnable(commonFiltersActivity, success, results, this.callback));
                return;
            }
            default: {
                HashMap map = (HashMap) this.target;
                // With only a map as target there is no activity to call runOnUiThread on, so a
                // Handler on the main looper posts the work.
                new Handler(Looper.getMainLooper()).post(new SortResultRunnable(success, map, this.callback));
                return;
            }
        }
    }
}
