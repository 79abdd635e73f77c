/*
 * Passes the text body of a Volley string request unchanged to the size chart callback.
 */
package handlers;

import com.android.volley.Response;

import kiwi.KiwiSizeChartCallback;

/**
 * Kiwi's answer goes to the size chart callback.
 */
public class KiwiResponseListener implements Response.Listener<String> {
    public final KiwiSizeChartCallback callback;

    public KiwiResponseListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // Volley calls this only for a successful request.
        callback.onResponse(response);
    }
}
