package tasks;

/**
 * Runs after a screen's dialog or load; kind 3 is the shipping form's, kind 4 the loyalty page's
 * (its Smile widget is ready).
 */
public final class SmileReadyRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SmileReadyRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // For kind 4, target must be a CommonLoyaltyFragment or the cast throws. Kind 3 hands
        // target to ActionRunnable unchanged. Other kinds do nothing.
        if (kind == 3) {
            // The shipping form's alert is closed: its next button works again.
            new com.belrito.base.activity.ActionRunnable(target, 2).run();
        } else if (kind == 4) {
            // The Smile widget is ready: the loyalty page's loader goes.
            ((com.belrito.base.fragment.loyalty.CommonLoyaltyFragment) target).getProgressLayout().setVisibility(android.view.View.GONE);
        }
    }
}
