package com.belrito.base.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Zakeke's answer to a design upload: the time during which it keeps the design, or a failure.
 */
public final class CustomizeProductDetailActivity$WebAppInterface$UploadCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final CustomizeProductDetailActivity.WebAppInterface webAppInterface;

    public CustomizeProductDetailActivity$WebAppInterface$UploadCallback(CustomizeProductDetailActivity.WebAppInterface webAppInterface) {
        this.webAppInterface = webAppInterface;
    }

    @Override
    public void onResponse(JSONObject response) {
        webAppInterface.outer.runOnUiThread(new WebAppRetryRunnable(this, true, response.optLong("keptFrom"), response.optLong("keptUntil")));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        webAppInterface.outer.runOnUiThread(new WebAppRetryRunnable(this, false, 0, 0));
    }
}
