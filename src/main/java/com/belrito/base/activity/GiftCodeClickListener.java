/*
 * Handles two click actions, and the type picks one. Type 0 removes an applied gift card on the
 * basket screen: it deletes the matching code from the gift-code set saved in shared preferences
 * and then refreshes the basket. Any other type adds a ProductItem to the cart through
 * ProductCartHelper, using its product id, variant id and quantity.
 */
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

public final class GiftCodeClickListener implements View.OnClickListener {
    public GiftCodeClickListener(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        ProductCartHelper productCartHelper;
        switch (this.type) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity)this.target;
                GraphQlBuilder.AppliedGiftCard giftCard = (GraphQlBuilder.AppliedGiftCard)this.data;
                Objects.requireNonNull(commonBasketActivity);
                String lastCharacters = giftCard.getLastCharacters();
                Objects.requireNonNull(BelritoApplication.instance);
                if (!TextUtils.isEmpty(lastCharacters)) {
                    // Drop the stored gift code that ends with the card's last characters
                    Set giftCodes = BelritoApplication.instance.preferences.getStringSet("giftCodeList", new HashSet<String>());
                    String matchedCode = "";
                    Iterator iterator = giftCodes.iterator();
                    while (iterator.hasNext()) {
                        String code = (String)iterator.next();
                        // Each code is lowercased in the English locale and has its spaces removed
                        // before the suffix test, so a stored "ABCD 1234" matches last characters
                        // "1234". When several codes match, the last one iterated wins.
                        if (code.toLowerCase(new Locale("en")).replace(" ", "").endsWith(lastCharacters.toLowerCase(new Locale("en")))) matchedCode = code;
                    }

                    // If nothing matched, matchedCode stays "" and the set is left unchanged unless ""
                    // is stored.
                    giftCodes.remove(matchedCode);
                    // The key is removed before the set is written back. Because the edited set is
                    // the same object that getStringSet returned, this makes the preferences store
                    // the change; both edits use commit.
                    BelritoApplication.instance.preferences.edit().remove("giftCodeList").commit();
                    BelritoApplication.instance.preferences.edit().putStringSet("giftCodeList", giftCodes).commit();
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
