/*
 * Turns the basket's cart option on or off as its switch changes; enabling reports back through
 * BasketOrCustomizeCallback mode 0 and disabling through BasketRefreshCallback, and both
 * follow-ups run on the basket activity's UI thread.
 */
package com.belrito.base.activity;

import android.widget.CompoundButton;

import com.belrito.base.model.Integration;

public final class BasketCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonBasketActivity activity;

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
       if (checked) {
           Integration.enableOption(this.activity.cartOption, new BasketOrCustomizeCallback(this.activity, 0));
       } else {
           Integration.disableOption(this.activity.cartOption, new BasketRefreshCallback(this.activity));
       }
   }

    public BasketCheckedChangeListener(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }
}
