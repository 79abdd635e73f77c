/*
 * Opens the orders screen from a menu item. A logged-out user goes to the login screen with the
 * order origin and the menu id. A logged-in user gets an order fragment in the activity's
 * container.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.model.MenuModel;
import com.belrito.base.util.CommonFunctions;

import com.belrito.R.id;

public final class OpenOrderRunnable implements Runnable {
    public final ThemeBaseActivity activity;
    public final boolean useMenuId;
    public final MenuModel item;
    public final Context context;
    public final Short index;

    public OpenOrderRunnable(ThemeBaseActivity themeBaseActivity, boolean useMenuId, MenuModel menuModel, Context context, Short index) {
        this.activity = themeBaseActivity;
        this.useMenuId = useMenuId;
        this.item = menuModel;
        this.context = context;
        this.index = index;
    }

    @Override
    public final void run() {
        // openFragment receives the menu id only when useMenuId is set, and null otherwise.
        String menuId = useMenuId ? item.getId() : null;
        if (!BelritoApplication.instance.login) {
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("from", "order");
            // The login intent carries the menu id even when useMenuId is false.
            intent.putExtra("menuId", item.getId());
            activity.startActivity(intent);
            return;
        }
        // The order fragment is placed in id.container together with the optional menu id and the
        // index.
        BaseFragment fragment = CommonFunctions.createFragment("order", false, activity, null);
        activity.openFragment(id.container, activity, fragment, menuId, index);
    }
}
