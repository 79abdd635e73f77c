/*
 * Runs on the UI thread to finish a re-order. It always hides the adapter's loading view, then
 * acts only when success is true. With a non-empty errors array it shows the first error in a
 * dialog whose OK button is bound to a DialogAction for this order. With no errors it records the
 * re-order in AppSettings and opens the basket activity. When success is false, nothing appears
 * beyond the hidden loading view.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import actions.DialogAction;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.CommonFunctions;
import com.belrito.R.string;
import graphql.GraphQlBuilder;

public final class OrderResultRunnable implements Runnable {

    public final OrderShopifyAdapter adapter;
    public final boolean success;
    public final Object[] errors;
    public final GraphQlBuilder.Order orderItem;

    public OrderResultRunnable(OrderShopifyAdapter adapter, boolean success, Object[] errors,
            GraphQlBuilder.Order orderItem) {
        this.adapter = adapter;
        this.success = success;
        this.errors = errors;
        this.orderItem = orderItem;
    }

    @Override
    public final void run() {
        // This is the one place that undoes the loading view shown for the re-order, so it runs
        // before the success check and covers both outcomes.
        adapter.loadingView.setVisibility(View.GONE);
        if (success) {
            // A null or empty errors array counts as a clean result; when there are several
            // errors, only the first is shown.
            if (errors != null && errors.length > 0) {
                new AlertDialogHelper(adapter.context)
                        .showMessage(errors[0].toString(),
                                adapter.context.getString(string.button_title_ok),
                                new DialogAction(adapter, orderItem, 1), false);
            } else {
                // The re-order is recorded before the basket screen starts.
                AppSettings.getInstance().onReorder(orderItem);
                Intent intent = new Intent(adapter.context,
                        CommonFunctions.getActivityClass("basket", false));
                adapter.context.startActivity(intent);
            }
        }
    }
}
