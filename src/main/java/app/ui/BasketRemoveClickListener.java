/*
 * Removes the basket line at a fixed adapter position when tapped, unless the adapter's loading
 * layout is visible. It shows the activity's progress layout, reads the line id from the activity
 * adapter's lineIds, disables that adapter and calls ServiceCalls.removeFromCart, passing a
 * BasketActivityCallback for the activity.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.activity.BasketActivityCallback;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.ServiceCalls;

public final class BasketRemoveClickListener implements View.OnClickListener {

    public final CommonBasketAdapter adapter;
    /**
     * The position is fixed when the listener is built and used as an index into lineIds, so it
     * must still point at the same line when the tap happens.
     */
    public final int position;

    public BasketRemoveClickListener(CommonBasketAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RelativeLayout progressLayout = adapter.loadingLayout;
        if (progressLayout == null || progressLayout.getVisibility() != View.VISIBLE) {
            CommonBasketActivity activity = (CommonBasketActivity) adapter.context;
            // This is the activity's own progress layout, separate from the adapter's
            // loadingLayout checked above.
            activity.progressLayout.setVisibility(View.VISIBLE);
            String lineId = activity.adapter.lineIds.get(position);
            CommonBasketAdapter activityAdapter = activity.adapter;
            if (activityAdapter != null) {
                // The adapter is disabled before the remove request starts, so it is already off
                // while the request is pending.
                activityAdapter.enabled = false;
            }
            ServiceCalls.removeFromCart(null, lineId,
                    new BasketActivityCallback(activity));
        }
    }
}
