/*
 * Handles a click for one of three screens chosen by mode. Mode 0 opens the language picker, and
 * mode 1 selects a pick-up location in the checkout web view by script. Any other mode opens the
 * Theme5 main screen's start drawer and records a MENU analytics event.
 */
package com.belrito.base.activity;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.belrito.base.util.Analytics;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme5.activity.Theme5MainActivity;

public final class LanguageOrPickUpOrDrawerListener implements View.OnClickListener {
    public final int mode;

    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Mode 0 falls to the else branch below; mode 1 skips the drawer block.
        if (this.mode != 0) {
            if (this.mode != 1) {
                final Theme5MainActivity theme5MainActivity = (Theme5MainActivity) this.activity;
                theme5MainActivity.drawerLayout.openDrawer(GravityCompat.START);
                Analytics.getInstance().track(Analytics.Event.MENU.toString());
                return;
            }

            // Selects the pick-up location radio button whose value is the escaped pick-up handle
            final CommonPickUpActivity commonPickUpActivity = (CommonPickUpActivity) this.activity;
            // With a handle of a.b the script becomes (function() {
            // document.querySelector('input[name="checkout[pick_up_in_store][handle]"][value="a\.b"]').click()})(),
            // and its outcome goes to PickUpValueCallback; wrapping the script in a function makes
            // it one expression.
            commonPickUpActivity.webView.evaluateJavascript(
                    "(function() { document.querySelector(" 
                    + Character.valueOf('\'') 
                    + "input[name=" + Character.valueOf('\"') 
                    + "checkout[pick_up_in_store][handle]" + Character.valueOf('\"') 
                    + "][value=" + Character.valueOf('\"') 
                    + CommonFunctions.getPickUpHandle().replace("%", "\\%").replace(".", "\\.") 
                    + Character.valueOf('\"') 
                    + "]" + Character.valueOf('\'') 
                    + ").click()})()", 
                    new PickUpValueCallback(commonPickUpActivity));
        } else {
            final CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity = (CommonChooseLanguageAndCurrencyActivity) this.activity;
            commonChooseLanguageAndCurrencyActivity.showLanguagePicker();
        }
    }

    public LanguageOrPickUpOrDrawerListener(BelritoBaseActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
}
