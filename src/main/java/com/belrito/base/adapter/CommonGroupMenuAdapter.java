/*
 * Drives an expandable menu list from a list of MenuModel entries. A CustomMenu entry draws the
 * login and sign-up row, and an entry of type GROUP draws a header whose children come from
 * getChildren. Any other entry is a single row that opens itself through the main activity. Row
 * views are inflated anew on each call, and ids are plain positions.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belrito.base.model.CustomMenu;
import com.belrito.base.model.MenuModel;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import java.util.ArrayList;

import app.ui.GroupMenuClickListener;
import app.ui.MultiActionClickListener;
import app.ui.SignupClickListener;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The menu groups of the tab bar screen, each with its rows, and the guest's login and sign-up row.
 */
public class CommonGroupMenuAdapter extends BaseExpandableListAdapter {
    public final Theme5MainActivity activity;
    public final Theme5MainTabbarActivity tabbarActivity;
    /**
     * Every entry must be a MenuModel, since each method casts it.
     */
    public final ArrayList<Object> menuList;

    public CommonGroupMenuAdapter(Theme5MainActivity activity, Theme5MainTabbarActivity tabbarActivity, ArrayList<Object> menuList) {
        this.activity = activity;
        this.tabbarActivity = tabbarActivity;
        this.menuList = menuList;
    }

    /** The login row's place in the list. */
    public static class LoginHolder {
        /**
         * The group position of the login row, handed to its listeners.
         */
        public final int menuPosition;

        public LoginHolder(int menuPosition) {
            this.menuPosition = menuPosition;
        }
    }

    @Override
    public int getGroupCount() {
        return menuList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MenuModel menu = (MenuModel) menuList.get(groupPosition);
        // Only GROUP entries have children; the rest report 0, so the list never asks for their
        // child views.
        return "GROUP".equals(menu.getType()) ? menu.getChildren().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menuList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((MenuModel) menuList.get(groupPosition)).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change when the list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MenuModel menu = (MenuModel) menuList.get(groupPosition);
        // This is tested before the type, so a CustomMenu entry draws the login row whatever its
        // type.
        if (menu instanceof CustomMenu) {
            View row = LayoutInflater.from(activity).inflate(layout.item_group_menu_login, parent, false);
            LoginHolder holder = new LoginHolder(groupPosition);
            // Code 0 is passed to the shared listener class; the sign-up button has its own
            // listener.
            row.findViewById(id.login).setOnClickListener(new MultiActionClickListener(this, holder, 0));
            row.findViewById(id.signup).setOnClickListener(new SignupClickListener(this, holder));
            return row;
        }
        View row = LayoutInflater.from(activity).inflate(layout.item_group_menu, parent, false);
        ((TextView) row.findViewById(id.groupTitle)).setText(menu.getTitle());
        // GROUP rows get no click listener, which leaves the tap to the expandable list, and the
        // list opens or closes the group.
        if (!"GROUP".equals(menu.getType())) {
            // The group position is narrowed to a short for openMenuItem.
            row.setOnClickListener(v -> activity.openMenuItem(menu, null, true, (short) groupPosition));
        }
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MenuModel child = (MenuModel) getChild(groupPosition, childPosition);
        View row = LayoutInflater.from(activity).inflate(layout.item_group_menu_child, parent, false);
        ((TextView) row.findViewById(id.childTitle)).setText(child.getTitle());
        // The listener gets both positions and the child entry itself.
        row.setOnClickListener(new GroupMenuClickListener(this, groupPosition, childPosition, child));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
