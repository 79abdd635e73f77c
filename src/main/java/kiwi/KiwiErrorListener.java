/*
 * Volley error listener for the Kiwi size chart request: any failure goes to the callback's
 * onError, which hides the size chart row and removes its click listener.
 */
package kiwi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Kiwi did not answer: no size chart.
 */
public class KiwiErrorListener implements Response.ErrorListener {
    public final KiwiSizeChartCallback callback;

    public KiwiErrorListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError();
    }
}
