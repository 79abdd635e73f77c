package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.activity.ToolbarNavigationClickListener;
import com.belrito.base.model.Customer;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;

import app.ui.ClickDispatcher;
import io.realm.Realm;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * The customer's account: their name, and rows for the profile, the addresses, loyalty (when the
 * store has it), deleting the account and logging out.
 */
public class CommonProfileFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_profile, container, false);
        view.findViewById(id.profileRow).setOnClickListener(new ClickDispatcher(this, "TYPE_PROFILE", 1));
        view.findViewById(id.addressRow).setOnClickListener(new ClickDispatcher(this, "TYPE_ADDRESS", 1));
        view.findViewById(id.loyaltyRow).setOnClickListener(new ClickDispatcher(this, "TYPE_LOYALTY", 1));
        // A hidden loyalty row keeps its listener, but it cannot be tapped while gone.
        view.findViewById(id.loyaltyRow).setVisibility(Integration.isLoyaltyEnabled() ? View.VISIBLE : View.GONE);
        view.findViewById(id.deleteAccountRow).setOnClickListener(new ClickDispatcher(this, "TYPE_DELETE_ACCOUNT", 1));
        view.findViewById(id.logoutRow).setOnClickListener(new ToolbarNavigationClickListener(this, 1));
        return view;
    }

    /** The customer's name (or e-mail), as it is now: the profile page may have changed it. */
    @Override
    public void onResume() {
        super.onResume();
        Customer customer = AccountUtils.getCustomer();
        // Without a stored customer the name text stays as it was.
        if (customer != null) {
            // Missing names count as "", so "null" never shows. When both are empty, the trimmed
            // name is empty and the e-mail shows.
            String name = (customer.firstName == null ? "" : customer.firstName) + " " + (customer.lastName == null ? "" : customer.lastName);
            ((TextView) requireView().findViewById(id.customerNameText)).setText(name.trim().isEmpty() ? customer.email : name.trim());
        }
    }

    public Context currentContext() {
        return getContext();
    }

    /** The customer is forgotten and the main screen starts again as a guest's. */
    public void logout() {
        Realm realm = Realm.getDefaultInstance();
        // The stored customer rows go first, so the sync sees no customer.
        realm.executeTransaction(r -> r.delete(Customer.class));
        AccountUtils.syncUser(realm);
        // The in-memory address and customer are cleared before the reload, so the new content
        // starts as a guest's.
        BelritoApplication.instance.selectedAddress = null;
        BelritoApplication.instance.customer = null;
        ((ThemeBaseActivity) requireActivity()).reloadContent();
    }

    /** The request to delete the account reached the app's API (or not): the customer is told, and logged out when it did. */
    public void onCustomerInfoResult(boolean sent) {
        // The result is shown on the UI thread. Only a sent request logs out, on OK. A failure
        // just informs.
        requireActivity().runOnUiThread(() -> new AlertDialogHelper(getHostActivity()).showMessage(
                getString(sent ? string.account_deletion_requested : string.ann_error_has_occured), getString(string.button_title_ok),
                sent ? this::logout : null, false));
    }
}
