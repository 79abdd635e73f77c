// Stand-in for Shopify's checkout-sheet-kit (not served): the handle of a shown checkout sheet.
package com.shopify.checkoutsheetkit;

public interface CheckoutSheetKitDialog {
    void dismiss();
}
