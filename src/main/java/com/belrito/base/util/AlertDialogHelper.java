package com.belrito.base.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.belrito.base.activity.DelayedActionRunnable;
import com.belrito.base.activity.DialogDismissClickListener;

import java.util.Locale;

import com.belrito.R.color;
import com.belrito.R;

/**
 * Shows the app's dialogs: a button dismisses its dialog and runs its action 500 ms later.
 */
public class AlertDialogHelper {
    public final Context context;
    public BelritoAlertDialogBuilder dialog;
    /** The action of the dialog's main button. */
    public Runnable action;

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    /** A message with one button. */
    public void showMessage(String message, String buttonTitle, Runnable action, boolean cancelable) {
        // Passing a null button title still gives the dialog an OK button.
        show(0, null, message, buttonTitle, action, null, null, cancelable);
    }

    /** A message with two buttons, each with its action. */
    public void showAlertWithAction(String message, String buttonTitle, Runnable action, boolean cancelable, String secondTitle, Runnable secondAction) {
        show(0, null, message, buttonTitle, action, secondTitle, secondAction, cancelable);
    }

    /** A question: OK runs the action, cancel only closes. */
    public void showConfirmDialog(String title, String message, Runnable action, String okTitle, String cancelTitle) {
        // A confirm dialog is always cancelable, and its cancel button has no action.
        show(0, title, message, okTitle, action, cancelTitle, null, true);
    }

    /** A message under an icon and a title, with one button. */
    public void showIconAlert(int icon, String title, String message, String buttonTitle, Runnable action, boolean cancelable) {
        show(icon, title, message, buttonTitle, action, null, null, cancelable);
    }

    /**
     * Every dialog passes through here. Each call replaces the dialog and action fields, so the
     * helper only refers to the latest dialog.
     */
    private void show(int icon, String title, String message, String okTitle, Runnable okAction, String cancelTitle, Runnable cancelAction, boolean cancelable) {
        // A message given no button title gets OK, so that it can be closed.
        dialog = new BelritoAlertDialogBuilder(context, title, message, upperCase(okTitle == null ? context.getString(R.string.button_title_ok) : okTitle),
                upperCase(cancelTitle), icon, -1);
        action = okAction;
        dialog.dialog.setCancelable(cancelable);
        dialog.show();
        styleDialog(dialog, context);
        // Styling comes after show, once the dialog's window and buttons are in place.
        stylePositiveButton(context, dialog.positiveButton());
        styleNegativeButton(context, dialog.negativeButton());
        dialog.positiveButton().setOnClickListener(v -> dismissThen(okAction));
        // Without a cancel action, the second button only closes the dialog.
        dialog.negativeButton().setOnClickListener(cancelAction == null ? new DialogDismissClickListener(dialog, 2)
                : v -> dismissThen(cancelAction));
    }

    private void dismissThen(Runnable action) {
        dialog.dialog.dismiss();
        // The action is posted to the main looper 500 ms after the dismissal, so it starts once
        // the dialog has closed.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedActionRunnable(action, 3), 500L);
    }

    private static String upperCase(String text) {
        // Uses the default locale's case rules, so under Turkish "i" becomes "İ".
        return text == null ? null : text.toUpperCase(Locale.getDefault());
    }

    public static void styleDialog(BelritoAlertDialogBuilder builder, Context context) {
        builder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getColor(color.dialog_background)));
    }

    public static void stylePositiveButton(Context context, TextView button) {
        button.setBackgroundColor(context.getColor(color.dialog_positive));
        button.setTextColor(context.getColor(color.dialog_positive_text));
    }

    public static void styleNegativeButton(Context context, TextView button) {
        button.setBackgroundColor(context.getColor(color.dialog_negative));
        button.setTextColor(context.getColor(color.dialog_negative_text));
    }
}
