/*
 * Runs one of two jobs, picked by the constructor that built it. Kind 0 fills a text view with a
 * product label's title read from the default Realm. Kind 1 applies a recommended-products result
 * to the theme 5 product detail screen: it shows the list and appends the products to the adapter.
 * The recommended section is hidden instead on failure, on an empty list or on any exception. The
 * fields first, flag and second hold different types for each kind.
 */
package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.model.Integration;
import com.belrito.base.model.ProductLabel;
import com.belrito.base.model.ProductModel;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;

import com.belrito.R.id;

public final class ProductDetailUiRunnable implements Runnable {
    /**
     * Only the constructors set it, to 0 for the label text or 1 for recommendations; run treats
     * any non-zero value as recommendations.
     */
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;

    /**
     * Label mode: enabled gates the lookup, labelId names the label and the text view receives its
     * title.
     */
    public ProductDetailUiRunnable(boolean enabled, String labelId, BelritoTextView belritoTextView) {
        this.kind = 0;
        this.flag = enabled;
        this.first = labelId;
        this.second = belritoTextView;
    }

    /**
     * Recommendation mode: success and results are the outcome of the recommendation request.
     */
    public ProductDetailUiRunnable(Theme5ProductDetailActivity theme5ProductDetailActivity, boolean success, Object[] results) {
        this.kind = 1;
        this.first = theme5ProductDetailActivity;
        this.flag = success;
        this.second = results;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                boolean enabled = this.flag;
                String labelId = (String) this.first;
                BelritoTextView belritoTextView = (BelritoTextView) this.second;
                // When disabled, or when the label is missing or its title is empty, the view
                // keeps its current text.
                if (enabled) {
                    ProductLabel productLabel = AccountUtils.findLabel(io.realm.Realm.getDefaultInstance(), labelId);
                    if (productLabel != null && !TextUtils.isEmpty(productLabel.getTitle())) {
                        belritoTextView.setText(productLabel.getTitle());
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                Theme5ProductDetailActivity theme5ProductDetailActivity = (Theme5ProductDetailActivity) this.first;
                boolean success = this.flag;
                Object[] results = (Object[]) this.second;
                try {
                    if (!success) {
                        theme5ProductDetailActivity.findViewById(id.recommendedLy).setVisibility(View.GONE);
                        return;
                    }
                    // results[0] must be a RealmList; a null array, an empty array or another type
                    // throws, and the catch below hides the section.
                    io.realm.RealmList products = (io.realm.RealmList) results[0];
                    if (products.size() != 0) {
                        // The configured title replaces the current one only when recommendations
                        // are active and both the settings and their config exist; otherwise
                        // rvTitle keeps its text but is still made visible.
                        if (Integration.isRecommendedProductsActive() && Integration.getRecommendationSettings() != null && Integration.getRecommendationSettings().getConfig() != null) {
                            theme5ProductDetailActivity.rvTitle.setText(Integration.getRecommendationSettings().getTitle());
                        }
                        theme5ProductDetailActivity.rvTitle.setVisibility(View.VISIBLE);
                        theme5ProductDetailActivity.recommendedProductRecycler.setVisibility(View.VISIBLE);
                        theme5ProductDetailActivity.noRecommendedView.setVisibility(View.GONE);
                        // The check below covers only products already in the adapter, because the
                        // new ones are appended after it.
                        ArrayList newProducts = new ArrayList();
                        newProducts.addAll(products);
                        RecommendedProductsAdapter recommendedProductsAdapter = theme5ProductDetailActivity.adapter;
                        // Flag the adapter when one of its current products is no longer stored locally
                        Iterator it = recommendedProductsAdapter.productList.iterator();
                        // The loop stops at the first product missing from the store, and the flag
                        // is never set back to false here.
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (AccountUtils.getProduct(io.realm.Realm.getDefaultInstance(), ((ProductModel) it.next()).getId()) == null) {
                                recommendedProductsAdapter.hasMissingProduct = true;
                                break;
                            }
                        }
                        // New products are added to the list already shown rather than replacing
                        // it: 3 shown plus 4 received gives 7 items.
                        recommendedProductsAdapter.productList.addAll(newProducts);
                        theme5ProductDetailActivity.adapter.notifyDataSetChanged();
                        return;
                    }
                    theme5ProductDetailActivity.findViewById(id.recommendedLy).setVisibility(View.GONE);
                    return;
                } catch (Exception ignored) {
                    theme5ProductDetailActivity.findViewById(id.recommendedLy).setVisibility(View.GONE);
                    return;
                }
            }
        }
    }
}
