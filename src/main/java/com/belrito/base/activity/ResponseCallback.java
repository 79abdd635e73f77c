/*
 * Listener for a response carrying a type, a message, a sort key and a filter listener.
 */
package com.belrito.base.activity;

import com.belrito.base.model.SortKey;
import com.belrito.base.util.FilterListener;

public interface ResponseCallback {
    void onResponse(int type, String responseMessage, SortKey sortKey, FilterListener filterListener);
}
