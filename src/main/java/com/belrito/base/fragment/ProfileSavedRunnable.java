package com.belrito.base.fragment;

import com.belrito.base.model.Customer;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;

import io.realm.Realm;
import com.belrito.R.string;

/**
 * A step posted to the UI thread: the profile is saved: the kept customer takes the new names and
 * phone, and the page says so and closes.
 */
public final class ProfileSavedRunnable implements Runnable {
    public final CommonEditProfileFragment fragment;

    public ProfileSavedRunnable(CommonEditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The names and phone are written to the kept customer in one transaction.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            Customer customer = AccountUtils.getCustomer(realm);
            customer.firstName = fragment.firstNameText.getText().toString();
            customer.lastName = fragment.lastNameText.getText().toString();
            // Non-digits go before the code is put in front: "(555) 123-4567" with "+1" is stored
            // as "+15551234567".
            customer.phone = fragment.phoneCode + fragment.phoneEditText.getText().toString().replaceAll("\\D", "");
        });
        // The button is enabled again once the save is through.
        fragment.saveButton.setEnabled(true);
        new AlertDialogHelper(fragment.getHostActivity()).showMessage(fragment.getString(string.profile_saved), fragment.getString(string.button_title_ok),
                fragment.requireActivity()::finish, false);
    }
}
