package app.ui2;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AlertDialogHelper;

import res.Strings;

/**
 * Kind 1: the shipping address could not be saved; the first error (or a general one) shows with
 * an OK button.
 */
public final class ShippingDialogRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] errors;
    public final int kind;

    public ShippingDialogRunnable(CommonShippingFragment fragment, Object[] errors, int kind) {
        this.fragment = fragment;
        this.errors = errors;
        this.kind = kind;
    }

    @Override
    public void run() {
        new AlertDialogHelper(fragment.getContext()).showMessage(errors != null && errors.length > 0 ? String.valueOf(errors[0])
                : fragment.getString(Strings.ann_error_has_occured), fragment.getString(Strings.button_title_ok).toUpperCase(), () -> { }, false);
    }
}
