/*
 * Turns a click on a child menu row into a MenuClickEvent that carries that menu item, posted on
 * the default EventBus for subscribers.
 */
package menu;

import android.view.View;

import com.belrito.base.model.MenuModel;

import event.MenuClickEvent;

import org.greenrobot.eventbus.EventBus;

public class MenuItemClickListener implements View.OnClickListener {
    public final MenuModel item;

    public MenuItemClickListener(MenuListAdapter adapter, MenuModel item) {
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EventBus.getDefault().post(new MenuClickEvent(this.item));
    }
}
