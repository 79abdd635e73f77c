package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.service.ServiceCalls;

import java.util.HashSet;
import java.util.Set;

import prefs.PreferenceHelper;

/**
 * Removes a discount code from the stored list, matching either of two spellings without regard to
 * case, and then reloads the basket.
 */
public final class DiscountCodeRemoveListener implements View.OnClickListener {
        public final CommonBasketActivity activity;

        public final String code;

        public final String alternateCode;
        @Override
        public final void onClick(View v)
        {
            CommonBasketActivity t = this.activity;
            String name = code;
            String name2 = alternateCode;
            String code = "";
            BelritoApplication application = BelritoApplication.instance;
            Set<String> discountCodes = application.preferences.getStringSet("discountCodeList", new HashSet<>());
            // If several entries match, the last one iterated wins. If none matches, the empty
            // string is removed, which leaves the set unchanged.
            for (String cd : discountCodes) {
                if (cd.equalsIgnoreCase(name) || cd.equalsIgnoreCase(name2)) {
                    code = cd;
                }
            }
            discountCodes.remove(code);
            // The key is cleared before the set is written back, so the stored value is replaced
            // rather than merged.
            PreferenceHelper.clear(application.preferences, "discountCodeList");
            application.preferences.edit().putStringSet("discountCodeList", discountCodes).commit();
            t.progressLayout.setVisibility(View.VISIBLE);
            ServiceCalls.updateBasket(t.getActivityContext(), new BasketReloadCallback(t));
        }

        public DiscountCodeRemoveListener(CommonBasketActivity t, String code, String alternateCode)
        {
            this.activity = t;
            this.code = code;
            this.alternateCode = alternateCode;
        }
    }
