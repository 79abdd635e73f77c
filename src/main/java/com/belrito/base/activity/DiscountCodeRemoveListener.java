/*
 * Removes one discount code from the stored list, then refreshes the basket. It finds the stored
 * entry equal to either given code ignoring case and writes the reduced set back under
 * "discountCodeList". It then shows the progress layout and asks the service to update the basket,
 * whose callback resumes on the UI thread.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.service.ServiceCalls;

import java.util.HashSet;
import java.util.Set;

import prefs.PreferenceHelper;

public final class DiscountCodeRemoveListener implements View.OnClickListener {
        public final CommonBasketActivity activity;

        public final String code;

        public final String alternateCode;
        @Override
        public final void onClick(View v)
        {
            String matchedCode = "";
            Set<String> discountCodes = BelritoApplication.instance.preferences.getStringSet("discountCodeList", new HashSet<>());
            // Every entry is checked, and only the last match in the set's iteration order is
            // removed; for example a stored "SAVE10" matches a code of "save10".
            for (String storedCode : discountCodes) {
                if (storedCode.equalsIgnoreCase(code) || storedCode.equalsIgnoreCase(alternateCode)) {
                    matchedCode = storedCode;
                }
            }
            discountCodes.remove(matchedCode);
            PreferenceHelper.clear(BelritoApplication.instance.preferences, "discountCodeList");
            BelritoApplication.instance.preferences.edit().putStringSet("discountCodeList", discountCodes).commit();
            activity.progressLayout.setVisibility(View.VISIBLE);
            ServiceCalls.updateBasket(activity.getActivityContext(), new BasketReloadCallback(activity));
        }

        public DiscountCodeRemoveListener(CommonBasketActivity activity, String code, String alternateCode)
        {
            this.activity = activity;
            this.code = code;
            this.alternateCode = alternateCode;
        }
    }
