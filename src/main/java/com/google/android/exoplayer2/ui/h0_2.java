package com.google.android.exoplayer2.ui;

import com.belrito.base.fragment.CommonEditProfileFragment;

/**
 * A step that runs a little later; kind 2: after the country changed, the phone field is ready to
 * type the number in its new form.
 */
public final class h0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
            fragment.phoneEditText.requestFocus();
            fragment.phoneEditText.setSelection(fragment.phoneEditText.length());
        }
    }
}
