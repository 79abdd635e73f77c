package androidx.constraintlayout.helper.widget;

import com.belrito.base.activity.ReviewCreateCallback;

/**
 * The OK of a sent review's dialog (kind 1): the review form closes.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ReviewCreateCallback) target).activity.finish();
    }
}
