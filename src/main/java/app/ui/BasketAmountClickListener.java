/*
 * Opens a modal quantity-entry dialog for one basket line when that line's amount view is clicked,
 * unless the adapter's loading overlay is visible. The dialog is built from a layout, given the
 * dialog theme and a transparent window, shown, and only then are its child views looked up and
 * styled. The apply button gets a DialogApplyClickListener that carries the input field, the
 * dialog and a BasketQuantityListener bound to this adapter and line. The cancel button gets a
 * DialogCancelClickListener. After the dialog is wired, the adapter's cached quantity map is
 * emptied.
 */
package app.ui;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ViewTextUtils;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.model.TextFontWeight;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.DialogApplyClickListener;
import com.belrito.base.util.DialogCancelClickListener;
import com.belrito.base.util.NumberInputFilter;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import java.util.HashMap;

import graphql.GraphQlBuilder;
import com.belrito.R.color;
import com.belrito.R.layout;
import com.belrito.R.id;
import com.belrito.R.string;
import com.belrito.R.style;

public final class BasketAmountClickListener
        implements View.OnClickListener {
    /**
     * Shared adapter: it supplies the context, the loading overlay and the cached quantity map,
     * and it is handed to the quantity listener.
     */
    public final CommonBasketAdapter adapter;
    /**
     * Basket line whose quantity the dialog edits. It is passed on to the quantity listener
     * unchanged.
     */
    public final GraphQlBuilder.CartLine basketLine;

    public BasketAmountClickListener(CommonBasketAdapter adapter, GraphQlBuilder.CartLine basketLine) {
        this.adapter = adapter;
        this.basketLine = basketLine;
    }

    @Override
    public final void onClick(View view) {
        RelativeLayout loadingLayout = adapter.loadingLayout;
        // Clicks are ignored while the loading overlay is visible, so no dialog opens during a
        // pending update. A null overlay counts as not loading.
        if (loadingLayout == null || loadingLayout.getVisibility() != View.VISIBLE) {
            final AlertDialogHelper alertDialogHelper = new AlertDialogHelper(adapter.context);
            // A new listener is made on every click, bound to this line, and reached only through
            // the apply button's listener.
            final BasketQuantityListener basketQuantityListener = new BasketQuantityListener(adapter, basketLine);
            AlertDialog dialog =
                    new AlertDialog.Builder(new ContextThemeWrapper(alertDialogHelper.context, style.DialogTheme)).setView(layout.layout_basket_amount_dialog).create();
            if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
                // The window animation is taken from the same dialog theme style. The null checks
                // skip this step when the dialog has no window or attributes.
                dialog.getWindow().getAttributes().windowAnimations = style.DialogTheme;
            }
            // Back presses and outside touches do not dismiss the dialog, so only the apply and
            // cancel handlers close it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The views are looked up only after show(), because an AlertDialog's content view is
            // installed when it is first shown, and lookups before that return null.
            dialog.show();
            final BelritoEditText quantityInput = dialog.findViewById(id.dialogEt);
            final BelritoTextView applyButton = dialog.findViewById(id.dialogApplyBtn);
            final BelritoTextView cancelButton = dialog.findViewById(id.dialogCancelBtn);
            final View alphaView = dialog.findViewById(id.alpha);
            // The dialog layout's icon and alpha overlay are hidden, leaving only the input and
            // the two buttons.
            dialog.findViewById(id.dialogIv).setVisibility(View.GONE);
            alphaView.setVisibility(View.GONE);
            quantityInput.setCustomFont(alertDialogHelper.context, CommonFunctions.getFontId(alertDialogHelper.context, TextFontWeight.DEFAULT.toString()));
            // medium font for the apply button
            theme5.listeners.ProductDetailTextBinder.bindText(TextFontWeight.MEDIUM, alertDialogHelper.context, applyButton, alertDialogHelper.context);
            cancelButton.setCustomFont(alertDialogHelper.context, CommonFunctions.getFontId(alertDialogHelper.context, TextFontWeight.MEDIUM.toString()));
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The field is numeric only and filtered by NumberInputFilter with the bounds 0 and
            // 1000000.
            quantityInput.setFilters(new InputFilter[]{new NumberInputFilter(0, 1000000)});
            quantityInput.setSingleLine(true);
            quantityInput.setTextColor(alertDialogHelper.context.getResources().getColor(color.text_gray));
            quantityInput.setHintTextColor(alertDialogHelper.context.getResources().getColor(color.text_lgray));
            quantityInput.requestFocus();
            // The helper's context is cast to Activity to raise the keyboard, so this listener
            // must be created with an Activity context or the cast throws.
            CommonFunctions.showKeyboard((Activity) alertDialogHelper.context);
            quantityInput.setHint(BelritoApplication.instance.getResources().getString(string.basket_enter_quantity));
            ViewTextUtils.setUpperCaseText(BelritoApplication.instance.getResources(), string.button_title_apply, applyButton);
            ViewTextUtils.setUpperCaseText(BelritoApplication.instance.getResources(), string.button_title_cancel, cancelButton);
            AlertDialogHelper.stylePositiveButton(alertDialogHelper.context, applyButton);
            AlertDialogHelper.styleNegativeButton(alertDialogHelper.context, cancelButton);
            applyButton.setOnClickListener(new DialogApplyClickListener(alertDialogHelper, quantityInput, dialog, basketQuantityListener));
            cancelButton.setOnClickListener(new DialogCancelClickListener(alertDialogHelper, quantityInput, dialog));
            // Cached quantities are cleared each time a dialog opens. A null map is skipped.
            HashMap<String, Integer> cachedQuantities = adapter.cachedQuantities;
            if (cachedQuantities != null) {
                cachedQuantities.clear();
            }
        }
    }
}
