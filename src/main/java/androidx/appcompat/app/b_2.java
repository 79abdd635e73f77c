package androidx.appcompat.app;

import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.model.Customer;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;

import io.realm.Realm;
import res.Strings;

/**
 * A step posted to the UI thread; kind 3: the profile is saved: the kept customer takes the new
 * names and phone, and the page says so and closes.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
            Realm.getDefaultInstance().executeTransaction(realm -> {
                Customer customer = AccountUtils.getCustomer(realm);
                customer.firstName = fragment.firstNameText.getText().toString();
                customer.lastName = fragment.lastNameText.getText().toString();
                customer.phone = fragment.phoneCode + fragment.phoneEditText.getText().toString().replaceAll("\\D", "");
            });
            fragment.saveButton.setEnabled(true);
            new AlertDialogHelper(fragment.getHostActivity()).showMessage(fragment.getString(Strings.profile_saved), fragment.getString(Strings.button_title_ok),
                    fragment.requireActivity()::finish, false);
        }
    }
}
