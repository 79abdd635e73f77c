/*
 * Reloads the basket after a checkout-related call whatever its outcome; only the follow-up
 * differs, with success continuing through BasketSignInCallback and failure through
 * ResultDispatcher in mode 0.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.service.ServiceCalls;

public final class BasketCheckoutCallback implements ResultCallback {
    public final CommonBasketActivity activity;

   @Override
   public final void onResult(boolean result, Object[] resultObjects) {
      if (result) {
         ServiceCalls.loadBasket(activity.getActivityContext(), new BasketSignInCallback(activity));
      } else {
         ServiceCalls.loadBasket(activity.getActivityContext(), new ResultDispatcher(activity,0));
      }
   }

   public BasketCheckoutCallback(CommonBasketActivity commonBasketActivity) {
      this.activity = commonBasketActivity;
   }
}
