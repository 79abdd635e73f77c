package event;

import com.belrito.base.model.MenuModel;

/**
 * A side-menu row was tapped.
 */
public class MenuClickEvent {
    /**
     * The tapped row; the constructor stores it as given, null included.
     */
    public final MenuModel item;

    public MenuClickEvent(MenuModel item) {
        this.item = item;
    }
}
