package androidx.core.widget;

import com.belrito.base.util.AlertDialogHelper;

/**
 * Kind 3: runs the main button's action of a dialog helper (none is a no-op).
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Runnable action = ((AlertDialogHelper) target).action;
        if (action != null) {
            action.run();
        }
    }
}
