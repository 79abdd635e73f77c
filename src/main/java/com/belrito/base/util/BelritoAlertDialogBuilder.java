package com.belrito.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.base.view.BelritoTextView;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The app's dialog (layout dialog_belrito_alert): an optional icon and title, a message, and OK
 * and cancel buttons that show when they have a text.
 */
public class BelritoAlertDialogBuilder {
    public final AlertDialog dialog;
    public final LinearLayout buttonContainer;
    private final BelritoTextView okButton;
    private final BelritoTextView cancelButton;

    /** icon 0 shows none; iconTint -1 keeps the icon's own colours. */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String okTitle, String cancelTitle, int icon, int iconTint) {
        // Views that get no value keep the visibility the layout gives them.
        View view = LayoutInflater.from(context).inflate(layout.dialog_belrito_alert, null);
        ImageView iconView = view.findViewById(id.icon);
        if (icon != 0) {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
            // -1 as an ARGB int is opaque white (0xFFFFFFFF), so pure white can never be used as a
            // tint.
            if (iconTint != -1) {
                iconView.setColorFilter(iconTint);
            }
        }
        BelritoTextView titleView = view.findViewById(id.title);
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        ((BelritoTextView) view.findViewById(id.message)).setText(message);
        buttonContainer = view.findViewById(id.buttonContainer);
        okButton = view.findViewById(id.ok);
        cancelButton = view.findViewById(id.cancel);
        // A null title leaves its button as the layout has it; a title makes it visible.
        if (okTitle != null) {
            okButton.setText(okTitle);
            okButton.setVisibility(View.VISIBLE);
        }
        if (cancelTitle != null) {
            cancelButton.setText(cancelTitle);
            cancelButton.setVisibility(View.VISIBLE);
        }
        // The dialog is only created here. show() displays it.
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    public void show() {
        dialog.show();
    }

    public BelritoTextView positiveButton() {
        return okButton;
    }

    public BelritoTextView negativeButton() {
        return cancelButton;
    }
}
