package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.model.ProductItem;
import com.belrito.base.util.ProductCartHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import graphql.GraphQlBuilder;

/**
 * Type 0 removes an applied gift card; any other type adds a product item to the cart.
 */
public final class GiftCodeClickListener implements View.OnClickListener {
    public GiftCodeClickListener(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {
        ProductCartHelper productCartHelper;
        switch (this.type) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity)this.target;
                GraphQlBuilder.AppliedGiftCard giftCard = (GraphQlBuilder.AppliedGiftCard)this.data;
                Objects.requireNonNull(commonBasketActivity);
                BelritoApplication belritoApplication = BelritoApplication.instance;
                String s = giftCard.getLastCharacters();
                Objects.requireNonNull(belritoApplication);
                // With empty last characters the stored list stays as it is, but the basket is
                // still refreshed.
                if (!TextUtils.isEmpty(s)) {
                    // Drop the stored gift code that ends with the card's last characters
                    Set stringSet = belritoApplication.preferences.getStringSet("giftCodeList", new HashSet<String>());
                    String value = "";
                    Iterator iterator = stringSet.iterator();
                    while (iterator.hasNext()) {
                        String str2 = (String)iterator.next();
                        // Match ignores case and spaces; if several codes match, the last one seen
                        // wins.
                        if (str2.toLowerCase(new Locale("en")).replace(" ", "").endsWith(s.toLowerCase(new Locale("en")))) value = str2;
                    }

                    // If nothing matched, value stays "" and the set is left unchanged unless ""
                    // is stored.
                    stringSet.remove(value);
                    // The key is cleared before the write so the new set replaces the old value.
                    belritoApplication.preferences.edit().remove("giftCodeList").commit();
                    belritoApplication.preferences.edit().putStringSet("giftCodeList", stringSet).commit();
                }
                commonBasketActivity.refreshBasket();
                return;
        }

        productCartHelper = (ProductCartHelper)this.target;
        ProductItem productItem = (ProductItem)this.data;
        Objects.requireNonNull(productCartHelper);
        productCartHelper.addProduct(productItem.getProductId(), productItem.getVariantId(), productItem.getQuantity(), productItem);
    }

    public final int type;

    public final Object target;

    public final Object data;
}
