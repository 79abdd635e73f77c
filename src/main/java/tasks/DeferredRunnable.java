package tasks;

import android.view.View;

/**
 * Runs a step again later; kind 2 repeats the click of a click listener.
 */
public final class DeferredRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public DeferredRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing. For kind 2, owner must be a click listener, and it gets a null
        // view.
        if (kind == 2) {
            ((View.OnClickListener) owner).onClick(null);
        }
    }
}
