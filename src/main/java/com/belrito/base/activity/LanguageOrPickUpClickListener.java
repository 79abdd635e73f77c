/*
 * Handles a click in one of two screens by mode: mode 0 opens the currency picker on the
 * language-and-currency screen, and any other mode drives the pick-up page's web view by script.
 */
package com.belrito.base.activity;

import android.view.View;

public final class LanguageOrPickUpClickListener implements View.OnClickListener {
    public final int mode;

    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((CommonChooseLanguageAndCurrencyActivity) this.activity).showCurrencyPicker();
                break;
            // The script runs through a javascript: URL, so no value comes back; if the path
            // matches nothing, the resulting error stays inside the page script.
            default:
                // Clicks the third shipping-address option button of the checkout page
                ((CommonPickUpActivity) this.activity).webView.loadUrl(
                        "javascript:document." + "querySelector('"
                        + "body > " + "div > " + "div > " + "div > " + "main > " + "div.step > " + "form > "
                                + "div.step__sections > " + "div.section.section--shipping-address > "
                                + "div.section__content > " + "div > " + "ul > "
                                + "li:nth-child(3) > " + "button" + "')." + "click()"
                );
        }
    }

    public LanguageOrPickUpClickListener(final BelritoBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
