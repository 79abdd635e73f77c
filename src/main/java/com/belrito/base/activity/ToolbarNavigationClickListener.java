/*
 * Handles toolbar navigation clicks for four screens, chosen by kind. Kind 0 goes back from
 * CommonFiltersActivity. Kind 1 asks for logout confirmation from CommonProfileFragment. Kind 2
 * steps back in a CommonUrlFragment's web view. Any other kind opens the menu from
 * Theme5MainTabbarActivity. target must be the type its kind expects, or the cast fails.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import app.dialogs.LogoutListener;
import com.belrito.R.string;

public final class ToolbarNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public ToolbarNavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object target;

    @Override
    public final void onClick(View view) {
        CommonProfileFragment fragment;
        switch (kind) {
            case 0:
                CommonFiltersActivity activity = (CommonFiltersActivity) target;
                activity.onBackPressed();
                break;
            case 1:
                fragment = (CommonProfileFragment) target;
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(fragment.getHostActivity());
                // The confirm button reuses the logout title in upper case and hands the choice to
                // LogoutListener kind 3.
                alertDialogHelper.showConfirmDialog(BelritoApplication.instance.getResources().getString(string.alert_title_logout), BelritoApplication.instance.getResources().getString(string.logout_alert_message), new LogoutListener(fragment, 3), BelritoApplication.instance.getResources().getString(string.alert_title_logout).toUpperCase(), BelritoApplication.instance.getResources().getString(string.button_title_cancel).toUpperCase());
                break;
            case 2:
                CommonUrlFragment urlFragment = (CommonUrlFragment) target;
                // On the web view's first page the click does nothing; the fragment itself is not
                // closed.
                if (urlFragment.webView.canGoBack()) {
                    urlFragment.webView.goBack();
                }
                break;
            default:
                Theme5MainTabbarActivity tabbarActivity = (Theme5MainTabbarActivity) target;
                // The menu is opened with the tab-bar activity's context.
                CommonFunctions.openMenu(tabbarActivity.getActivityContext());
                break;
        }
    }
}
