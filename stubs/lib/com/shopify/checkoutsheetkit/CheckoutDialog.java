// Stand-in for Shopify's checkout-sheet-kit (not served): the checkout sheet, a dialog that shows
// the checkout URL instead of the store's checkout page.
package com.shopify.checkoutsheetkit;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class CheckoutDialog extends Dialog {
    public CheckoutDialog(Context context, String checkoutUrl) {
        super(context);
        TextView url = new TextView(context);
        url.setText(checkoutUrl);
        setContentView(url);
    }
}
