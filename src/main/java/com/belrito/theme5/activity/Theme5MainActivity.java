/*
 * Runs the theme-5 main screen around a drawer of menu rows read from the stored app config.
 * onCreate turns the config's menu into menuItems, putting section headers in place of header
 * entries, and queues the work that builds the side menu. Row taps come back through selectItem,
 * and group children arrive as MenuClickEvents while the screen is started. Both paths end in
 * openMenuItem, which sets the title and, by the row's type, swaps the content fragment or starts
 * another screen. Actions that must wait are parked in pendingAction and run once by
 * runPendingAction.
 */
package com.belrito.theme5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.LanguageOrPickUpOrDrawerListener;
import com.belrito.base.activity.OpenOrderRunnable;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.model.AppConfig;
import com.belrito.base.model.CustomMenu;
import com.belrito.base.model.MenuModel;
import com.belrito.base.model.MenuSectionHeader;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import event.MenuClickEvent;
import io.realm.Realm;
import menu.MenuListAdapter;
import com.belrito.R.id;
import com.belrito.R.layout;
import theme5.listeners.Theme5MainBackListener;
import theme5.listeners.Theme5MainItemClickListener;
import com.belrito.R;

/**
 * The theme-5 main screen: a toolbar with back, the menu button and the title, the content of the
 * chosen menu row, and the side menu of the live config in a drawer.
 */
public class Theme5MainActivity extends ThemeBaseActivity {
    /**
     * Request code for the language and currency screen, matched in onActivityResult. The tab-bar
     * subclass uses 900 for its chooser, so the two results never mix.
     */
    public static final int LANGUAGE_REQUEST = 901;
    public DrawerLayout drawerLayout;
    public ListView menuListView;
    public BelritoTextView titleText;
    public MenuListAdapter menuAdapter;
    /**
     * selectItem reads this list by the tapped row's position, so the menu list must show its rows
     * in this same order.
     */
    public ArrayList<Object> menuItems = new ArrayList<>();
    /** An action waiting until the screen can run it. */
    public Runnable pendingAction;

    /**
     * Subclasses return their own layout here. onCreate still looks up drawerLayout, menuListView,
     * titleText, backIv and menuIv, so any layout used must carry those ids.
     */
    @Override
    protected int contentLayout() {
        return layout.activity_theme5_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLayout = findViewById(id.drawerLayout);
        menuListView = findViewById(id.menuListView);
        titleText = findViewById(id.titleText);
        findViewById(id.backIv).setOnClickListener(new Theme5MainBackListener(this));
        findViewById(id.menuIv).setOnClickListener(new LanguageOrPickUpOrDrawerListener(this, 2));
        menuListView.setOnItemClickListener(new Theme5MainItemClickListener(this));
        // Without a stored config, the menu stays empty.
        AppConfig config = AccountUtils.getAppConfig(Realm.getDefaultInstance());
        if (config != null) {
            for (MenuModel item : config.menu) {
                // Header entries keep only their title. selectItem ignores anything that isn't a
                // MenuModel.
                menuItems.add("HEADER".equals(item.getType()) ? new MenuSectionHeader(item.getTitle()) : item);
            }
        }
        // The side menu is built and its first entry opens.
        runOnUiThread(new com.belrito.base.activity.DeferredUiUpdateRunnable(this, 3));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscriber is registered here and unregistered in onStop, so onMenuClick runs only
        // while the screen is started, and each registration is matched by one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A tapped row: a group opens or closes, any other row opens and the drawer closes. */
    public void selectItem(int position) {
        Object item = menuItems.get(position);
        if (!(item instanceof MenuModel)) {
            return;
        }
        MenuModel menu = (MenuModel) item;
        if ("GROUP".equals(menu.getType())) {
            // Toggles the group. remove returns true for an expanded group, which closes it;
            // otherwise the id is added and the group opens.
            if (!menuAdapter.expandedIds.remove(menu.getId())) {
                menuAdapter.expandedIds.add(menu.getId());
            }
        } else {
            // Any other row becomes the highlighted one, the drawer shuts and the row's content
            // opens, with the position passed on as the index.
            menuAdapter.expandedId = menu.getId();
            drawerLayout.closeDrawer(GravityCompat.START);
            openMenuItem(menu, null, true, (short) position);
        }
        // Both branches change what the adapter draws, so it redraws either way.
        menuAdapter.notifyDataSetChanged();
    }

    /** A group's row, tapped in the side menu. */
    @Subscribe
    public void onMenuClick(MenuClickEvent event) {
        menuAdapter.selectedChildTag = event.item.getParentId() + event.item.getId();
        menuAdapter.notifyDataSetChanged();
        drawerLayout.closeDrawer(GravityCompat.START);
        // A child row always opens with index 0.
        openMenuItem(event.item, null, true, (short) 0);
    }

    /** Opens what the row stands for and shows its title. */
    public void openMenuItem(MenuModel item, Object extra, boolean useMenuId, short index) {
        // Custom rows go to the login screen with their action and leave the title as it is.
        if (item instanceof CustomMenu) {
            startActivity(new Intent(this, CommonLoginActivity.class).putExtra("action", ((CustomMenu) item).action));
            return;
        }
        // The title changes before the switch, so even an unknown type renames the screen, though
        // nothing opens.
        titleText.setText(item.getTitle());
        // String.valueOf turns a null type into the text null. That text matches no case, so it
        // falls to default instead of throwing.
        switch (String.valueOf(item.getType())) {
            case "MY_ACCOUNT":
                // The account of a signed-in customer; a guest signs in first.
                if (BelritoApplication.instance.login) {
                    openFragment(id.container, this, new com.belrito.base.fragment.CommonProfileFragment(), item.getId(), index);
                } else {
                    startActivity(new Intent(this, CommonLoginActivity.class).putExtra("from", "account"));
                }
                break;
            case "MY_ORDER":
                // The order screen's runnable is run directly, not posted, with useMenuId, the row
                // and the index.
                new OpenOrderRunnable(this, useMenuId, item, this, index).run();
                break;
            case "ALL_COLLECTIONS":
                startActivity(new Intent(this, CommonCategoryActivity.class).putExtra("menuId", item.getId()));
                break;
            // For CATEGORY, BLOG, PAGE, URL, FOOTER and LABEL, the row's target carries what is to
            // be shown.
            case "CATEGORY":
                startActivity(new Intent(this, CommonCategoryActivity.class).putExtra("categoryId", item.target));
                break;
            case "HOME":
                openFragment(id.container, this, new com.belrito.base.fragment.CommonShowcaseFragment(), item.getId(), index);
                break;
            case "CONTACT":
                showContacts();
                break;
            case "BLOG":
                startActivity(new Intent(this, com.belrito.base.activity.CommonBlogActivity.class).putExtra("blogId", item.target).putExtra("blogName", item.getTitle()));
                break;
            case "PAGE":
                openFragment(id.container, this, withTarget(new com.belrito.base.fragment.CommonPageFragment(), item.target), item.getId(), index);
                break;
            case "URL":
                openFragment(id.container, this, withTarget(new com.belrito.base.fragment.CommonUrlFragment(), item.target), item.getId(), index);
                break;
            case "FOOTER":
                openFragment(id.container, this, withTarget(new com.belrito.base.fragment.CommonFooterDetailFragment(), item.target), item.getId(), index);
                break;
            case "LANGUAGE":
                // The answer comes back through onActivityResult under LANGUAGE_REQUEST.
                startActivityForResult(new Intent(this, com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity.class), LANGUAGE_REQUEST);
                break;
            case "LABEL":
                startActivity(new Intent(this, CommonCategoryActivity.class).putExtra("listId", item.target)
                        .putExtra("categoryName", item.getTitle()));
                break;
            default:
                break;
        }
    }

    /** The shop's contact details: an address opens the map, a link the page, a phone number (once confirmed) the phone. */
    public void showContacts() {
        // The dialog's rows are the contacts' labels in list order, so which indexes the same
        // contact in contacts.
        java.util.List<com.belrito.base.model.ContactItem> contacts = com.belrito.base.model.Integration.getContacts();
        new android.app.AlertDialog.Builder(this).setItems(contacts.stream().map(contact -> contact.getLabel()).toArray(String[]::new), (dialog, which) -> {
            com.belrito.base.model.ContactItem contact = contacts.get(which);
            // ADDRESS, and any type other than PHONE, go to click listeners that are called at
            // once with a null view.
            if ("ADDRESS".equals(contact.getType())) {
                new app.ui.VariantClickListener(contact, null, this, 1).onClick(null);
            } else if ("PHONE".equals(contact.getType())) {
                com.belrito.base.util.AlertDialogHelper helper = new com.belrito.base.util.AlertDialogHelper(this);
                helper.showConfirmDialog(contact.getLabel(), contact.getValue(), null, getString(R.string.call), getString(R.string.button_title_cancel));
                // The positive button of the confirm dialog gets the listener that receives the
                // phone number.
                helper.dialog.positiveButton().setOnClickListener(new app.ui.DialogClickListener(helper, 0, contact.getValue(), 1));
            } else {
                new app.ui.VariantPhotoClickListener(contact, this, null, 1).onClick(null);
            }
        }).show();
    }

    /** The fragment, given what it shows (a page's id, an address…) as its "target". */
    public static androidx.fragment.app.Fragment withTarget(androidx.fragment.app.Fragment fragment, String target) {
        // A new Bundle replaces any arguments the fragment had; a null target is stored as null.
        Bundle arguments = new Bundle();
        arguments.putString("target", target);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** A changed language or currency: the stored products go and the screen shows itself again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted language result acts; a cancelled one changes nothing.
        if (requestCode == LANGUAGE_REQUEST && resultCode == RESULT_OK) {
            new com.belrito.base.activity.DelayedCallbackRunnable(this, null, 0).run();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void runPendingAction() {
        if (pendingAction != null) {
            // The field is cleared before the action runs, so each parked action runs at most
            // once. An action that parks a new one leaves the new one waiting.
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    /** Told when the main screen's tooltip has closed: what waited for it goes on. */
    public static class DialogCallback implements com.belrito.base.util.BooleanCallback {
        public final Theme5MainActivity activity;

        public DialogCallback(Theme5MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(boolean closed) {
            // The pending action runs whatever the closed flag says.
            activity.runPendingAction();
        }
    }
}
