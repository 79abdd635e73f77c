/*
 * Moves a service result onto the main thread for one of two targets chosen by mode: mode 0 runs
 * CheckoutUiTask step 2 on the checkout processor's activity and ignores the result, and any other
 * mode posts the result to a RecommendationService through ResultPostTask.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.service.RecommendationService;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.service.ResultPostTask;

import checkout.CheckoutUiTask;

public final class CheckoutEventCallback implements ResultCallback {
    public final int mode;
    public final Object target;

    @Override
    public final void onResult(boolean result, Object[] resultObjects) {
        switch (this.mode) {
        	case 0:
                CommonBasketActivity.CheckoutProcessor processor = (CommonBasketActivity.CheckoutProcessor) this.target;
                processor.activity.runOnUiThread(new CheckoutUiTask(processor, 2));
                return;
            default:
                RecommendationService service = (RecommendationService) this.target;
                // A service has no runOnUiThread, so a Handler on the main looper does the hop.
                new Handler(Looper.getMainLooper()).post(new ResultPostTask(service, result, resultObjects));
        }
    }

    public CheckoutEventCallback(final Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
