package tasks;

/**
 * Runs after a screen's dialog or load; kind 3 is the shipping form's (C13), kind 4 the loyalty
 * page's (C19), which give it its work.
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
    }
}
