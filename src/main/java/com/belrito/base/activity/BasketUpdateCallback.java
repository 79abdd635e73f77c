/*
 * Moves a basket service result onto the UI thread, handing both the success flag and the returned
 * objects to BasketRefreshRunnable unchanged.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;

public final class BasketUpdateCallback implements ResultCallback {
    public final CommonBasketActivity activity;

   @Override
   public final void onResult(boolean result, Object[] resultObjects) {
       activity.runOnUiThread(new BasketRefreshRunnable(activity,result,resultObjects));
   }

   public BasketUpdateCallback(CommonBasketActivity commonBasketActivity) {
      this.activity = commonBasketActivity;
   }
}
