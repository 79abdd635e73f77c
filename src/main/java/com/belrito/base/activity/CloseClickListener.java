/*
 * Closes its target when clicked, and the type picks how: type 0 treats the target as the photo
 * screen and calls its back action, while any other value treats it as an AlertDialogHelper and
 * dismisses its dialog.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.util.AlertDialogHelper;

public final class CloseClickListener implements View.OnClickListener {
    public CloseClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonShowPhotoActivity commonShowPhotoActivity = (CommonShowPhotoActivity)this.target;
                commonShowPhotoActivity.onBackPressed();
                return;
        }
        ((AlertDialogHelper)this.target).dialog.dialog.dismiss();
    }

    public final int type;

    public final Object target;
}
