package app.ui;

import org.greenrobot.eventbus.EventBus;
import events.StatusEvent;

/**
 * Posts a StatusEvent(true) to the default EventBus each time it runs. It holds no state, so the
 * single shared instance can be reused.
 */
public final class SignalRunnable implements Runnable {
    public static final SignalRunnable INSTANCE = new SignalRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(new StatusEvent(true));
    }
}
