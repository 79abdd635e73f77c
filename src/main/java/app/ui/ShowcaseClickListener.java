/*
 * Posts a new ShowcaseClickEvent on the default EventBus on every click, whichever view was
 * clicked; the one shared instance holds no state.
 */
package app.ui;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import events.ShowcaseClickEvent;

public final class ShowcaseClickListener implements View.OnClickListener {
    public static final ShowcaseClickListener INSTANCE = new ShowcaseClickListener();

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new ShowcaseClickEvent());
    }
}
