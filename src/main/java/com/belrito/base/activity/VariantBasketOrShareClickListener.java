/*
 * Handles two clicks, chosen by kind. Kind 0 starts, from ChooseVariantActivity, the basket
 * activity class that CommonFunctions resolves. Any other kind opens a TYPE1 product list from
 * AllCollectionType4Fragment.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.ContentTypes;

public final class VariantBasketOrShareClickListener implements View.OnClickListener {
    public final int kind;
    public VariantBasketOrShareClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object target;

    @Override
    public final void onClick(View view) {
        AllCollectionType4Fragment fragment;
        switch (kind) {
            case 0:
                ChooseVariantActivity activity = (ChooseVariantActivity) target;
                Class clazz = CommonFunctions.getActivityClass("basket", false);
                activity.startActivity(new Intent(activity, clazz));
                break;
            default:
                fragment = (AllCollectionType4Fragment) target;
                String accountId = null;
                // Passes the stored item's title when itemId is set and a matching record is
                // found; otherwise null goes to openProductList.
                if (fragment.itemId != null && AccountUtils.findById(fragment.itemId) != null) {
                    accountId = AccountUtils.findById(fragment.itemId).getTitle();
                }
                // The list is opened with content type PRODUCT and no other filters.
                CommonFunctions.openProductList(fragment.getHostActivity(), "TYPE1", null, accountId, null, null, ContentTypes.ContentType.PRODUCT.toString());
                break;
        }
    }
}
