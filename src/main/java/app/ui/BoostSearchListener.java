/*
 * Serves either as an ActionCallback or as a Volley error listener, and reads its two Object
 * fields differently in each role. As an ActionCallback, onComplete posts a ProductOpenRunnable to
 * the UI thread of the holder's activity; that runnable dismisses the dialog and opens the product
 * only on success. As an error listener, onErrorResponse reports the error with the request
 * payload, then tells the ResultCallback the request failed.
 */
package app.ui;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.service.ErrorReporter;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.ActionCallback;

public final class BoostSearchListener implements ActionCallback, Response.ErrorListener {

    // The field types depend on which of the two callbacks this instance serves
    public final Object callbackTarget;
    /**
     * This is an AlertDialog in the ActionCallback role and a ResultCallback in the error role.
     */
    public final Object dialog;

    public BoostSearchListener(Object callbackTarget, Object dialog) {
        this.callbackTarget = callbackTarget;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(boolean success) {
        // The holder's context must be a BelritoBaseActivity; the result is moved onto its UI
        // thread because the runnable dismisses a dialog and starts an activity.
        OrderDetailShopifyAdapter.ItemHolder mainHolder = (OrderDetailShopifyAdapter.ItemHolder) callbackTarget;
        AlertDialog alertDialog = (AlertDialog) dialog;
        ((BelritoBaseActivity) mainHolder.context).runOnUiThread(
                new ProductOpenRunnable(mainHolder, alertDialog, success));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String requestPayload = (String) callbackTarget;
        ResultCallback callback = (ResultCallback) dialog;
        // The error is reported before the callback is told false, so the report comes first even
        // if the callback throws.
        ErrorReporter.report(requestPayload, error, "BoostSearch", "searhaniseRequest", null);
        callback.onResult(false);
    }
}
