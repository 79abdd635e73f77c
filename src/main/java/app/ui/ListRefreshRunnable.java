/*
 * Posts a new ListRefreshEvent on the default EventBus each time it runs; the shared INSTANCE
 * holds no state.
 */
package app.ui;

import org.greenrobot.eventbus.EventBus;
import events.ListRefreshEvent;

public final class ListRefreshRunnable implements Runnable {
    public static final ListRefreshRunnable INSTANCE = new ListRefreshRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(new ListRefreshEvent());
    }
}
