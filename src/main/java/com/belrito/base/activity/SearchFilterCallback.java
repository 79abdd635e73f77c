/*
 * Carries a search or filter result back to the search screen. The callback captures the query and
 * filter listener when the request is made. It posts them, with the success flag and results, to
 * SearchFilterResultTask on the UI thread.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.FilterListener;

public final class SearchFilterCallback implements ResultCallback {
        public final IntegrationSearchFilterActivity activity;
        public final String query;
        public final FilterListener callback;

        @Override
        public final void onResult(boolean success, Object[] results)
        {
            activity.runOnUiThread(new SearchFilterResultTask(activity, success, results, query, callback));
        }

        public SearchFilterCallback(IntegrationSearchFilterActivity integrationSearchFilterActivity, String query, FilterListener callback)
        {
            this.activity = integrationSearchFilterActivity;
            this.query = query;
            this.callback = callback;
        }
    }
