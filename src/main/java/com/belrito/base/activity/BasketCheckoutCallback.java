package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.service.ServiceCalls;

/**
 * Reloads the basket after checkout. On success it follows with the sign-in callback, and on
 * failure with the result dispatcher.
 */
public final class BasketCheckoutCallback implements ResultCallback {
    public final CommonBasketActivity activity;

   @Override
   public final void onResult(boolean result, Object[] resultObjects) {
      CommonBasketActivity commonBasketActivity = this.activity;
      if (result) {
         ServiceCalls.loadBasket(commonBasketActivity.getActivityContext(), new BasketSignInCallback(commonBasketActivity));
      } else {
         ServiceCalls.loadBasket(commonBasketActivity.getActivityContext(), new ResultDispatcher(commonBasketActivity,0));
      }
   }

   public BasketCheckoutCallback(CommonBasketActivity commonBasketActivity) {
      this.activity = commonBasketActivity;
   }
}
