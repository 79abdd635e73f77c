/*
 * Routes a tap to one of three targets by kind: opening the new-address form on the address
 * chooser, going back from a filter hierarchy fragment, or handing the click to a theme 5 category
 * fragment.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * 0 is the address chooser and 1 the filter fragment; any other value treats target as the
     * category fragment.
     */
    public final int kind;
    public final Object target;

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                commonChooseAdressActivity.openNewAddress();
                return;
            }
            case 1: {
                FilterHierarchyTypeFragment filterHierarchyTypeFragment = (FilterHierarchyTypeFragment) this.target;
                // The fragment must still be attached, since getActivity() returns null once it is
                // detached.
                filterHierarchyTypeFragment.getActivity().onBackPressed();
                return;
            }
            default: {
                Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment) this.target;
                theme5CategoryFragment.handleClick();
                return;
            }
        }
    }
}
