/*
 * Extends the theme-5 main screen with a grouped drawer, a toolbar image, a notifications list and
 * a currency chooser. After the parent's onCreate has filled menuItems and wired the toolbar, this
 * screen replaces the back and menu listeners and builds the drawer groups from the menu rows. A
 * chosen currency is stored, the state is reset and the screen refreshes.
 */
package com.belrito.theme5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.belrito.base.activity.ToolbarActionClickListener;
import com.belrito.base.activity.ToolbarNavigationClickListener;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import com.belrito.base.adapter.NotificationAdapter;
import com.belrito.base.model.CustomMenu;
import com.belrito.base.model.MenuModel;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;
import com.belrito.BelritoApplication;

import java.util.ArrayList;

import io.realm.Realm;

import com.belrito.R.id;
import com.belrito.R.layout;
import theme5.listeners.CurrencyChooserClickListener;
import theme5.listeners.Theme5MainTabbarResultCallback;

/**
 * The theme-5 main screen with a tab bar: the menu groups (and a guest's login row) in the drawer,
 * an image in the toolbar for web pages, and the currency chooser.
 */
public class Theme5MainTabbarActivity extends Theme5MainActivity {
    /**
     * Handled here. The parent's onActivityResult, called first, still deals with
     * LANGUAGE_REQUEST.
     */
    public static final int CURRENCY_REQUEST = 900;
    public ImageView toolbarImage;
    public CommonGroupMenuAdapter groupMenuAdapter;

    @Override
    protected int contentLayout() {
        return layout.activity_theme5_main_tabbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first: it fills menuItems, which the group list below reads, and
        // sets the back and menu listeners that the next lines replace.
        super.onCreate(savedInstanceState);
        toolbarImage = findViewById(id.toolbarImage);
        findViewById(id.backIv).setOnClickListener(new ToolbarActionClickListener(this, 2));
        findViewById(id.menuIv).setOnClickListener(new ToolbarNavigationClickListener(this, 3));
        findViewById(id.currencyTv).setOnClickListener(new CurrencyChooserClickListener(this));
        // The config is read at each click, so the list shows the notifications stored at that
        // moment.
        findViewById(id.notificationsTv).setOnClickListener(v -> new NotificationAdapter(this,
                AccountUtils.getAppConfig(Realm.getDefaultInstance()).notifications).show());
        ArrayList<Object> groups = new ArrayList<>();
        for (Object item : menuItems) {
            // Section headers are left out; only menu rows become groups.
            if (item instanceof MenuModel) {
                groups.add(item);
            }
        }
        // A guest gets a login row at the end. This is decided once, when the screen is created.
        if (!BelritoApplication.instance.login) {
            groups.add(new CustomMenu("login", "LOGIN"));
        }
        groupMenuAdapter = new CommonGroupMenuAdapter(this, this, groups);
        ((ExpandableListView) findViewById(id.groupMenuList)).setAdapter(groupMenuAdapter);
    }

    public ImageView getToolbarImage() {
        return toolbarImage;
    }

    /** A changed currency is kept; the stored products go and the screen refreshes in it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CURRENCY_REQUEST && resultCode == RESULT_OK) {
            // commit writes synchronously, so the new currency code is stored before the refresh
            // below starts.
            BelritoApplication.instance.preferences.edit()
                    .putString("currencyCode", ((com.belrito.base.model.CurrencyItem) data.getSerializableExtra("currencyCode")).code).commit();
            // The state is reset first. Then the result callback is fired by hand with true, which
            // refreshes the screen.
            CommonFunctions.refreshState();
            ResultCallback refresh = new Theme5MainTabbarResultCallback(this);
            refresh.onResult(true);
        }
    }
}
