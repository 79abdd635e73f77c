/*
 * Serves five click actions, and the type picks one; each casts the target to a different screen.
 * Type 0 applies a discount code on the basket screen or reveals the code field. Type 1 opens the
 * showcase web view's current page in another app. Type 2 builds the filter screen intent from a
 * list fragment's state. Type 3 copies colour filter choices back to the filters screen. Any other
 * type opens the filter screen for a theme 5 category.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.ContentTypes;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import java.io.Serializable;
import java.util.Objects;

public final class MultiActionClickListener implements View.OnClickListener {
    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity)this.target;
                CommonFunctions.hideKeyboard(commonBasketActivity);
                // The code is applied only when the field holds text and is visible; otherwise the
                // tap just makes the field visible.
                if (!String.valueOf(commonBasketActivity.discountCodeInput.getText()).isEmpty() && commonBasketActivity.discountCodeLayout.getVisibility() == View.VISIBLE) {
                    String discountCode = String.valueOf(commonBasketActivity.discountCodeInput.getText());
                    // The code is stored on the application instance before the request.
                    // applyDiscountCode receives only the context and DiscountResultHandler, not
                    // the code itself.
                    BelritoApplication.instance.addDiscountCode(discountCode, false);
                    commonBasketActivity.progressLayout.setVisibility(View.VISIBLE);
                    ServiceCalls.applyDiscountCode(commonBasketActivity.getActivityContext(), new DiscountResultHandler(commonBasketActivity));
                    commonBasketActivity.discountCodeLayout.setVisibility(View.GONE);
                    return;
                }
                commonBasketActivity.runOnUiThread(() -> commonBasketActivity.discountCodeLayout.setVisibility(View.VISIBLE));
                return;
            }
            case 1:
            {
                CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity)this.target;
                Objects.requireNonNull(commonShowcaseUrlActivity);
                try {
                    // Any exception is caught and the click does nothing, for example when the
                    // page URL is null or no app can view it.
                    commonShowcaseUrlActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(commonShowcaseUrlActivity.webView.getUrl())));
                    return;
                } catch (Exception exception) {
                    return;
                }
            }
            case 2: {
                BaseListFragment baseListFragment = (BaseListFragment)this.target;
                Objects.requireNonNull(baseListFragment);
                Intent intent = new Intent(baseListFragment.getContext(), CommonFiltersActivity.class);
                if (baseListFragment.shopifyFilterList != null)
                    intent.putExtra("allShopifyFilterList", (Serializable)baseListFragment.shopifyFilterList);
                if (Integration.hasFilterIntegration()) {
                    // The maximum price is computed only while the flag is set, and the flag is
                    // then cleared, so later taps reuse the stored maxValue.
                    if (baseListFragment.shouldCalculateMaxValue.booleanValue())
                        baseListFragment.maxValue = CommonFunctions.getMaxPrice(baseListFragment.shopifyFilterList);
                    baseListFragment.shouldCalculateMaxValue = Boolean.FALSE;
                    // A missing or non-positive maximum is left out of the intent.
                    if (baseListFragment.maxValue != null && baseListFragment.maxValue.floatValue() > 0.0F)
                        intent.putExtra("maxValue", baseListFragment.maxValue);
                }
                if (!TextUtils.isEmpty(baseListFragment.categoryId))
                    intent.putExtra("categoryId", baseListFragment.categoryId);
                if (!TextUtils.isEmpty(baseListFragment.categoryName))
                    intent.putExtra("categoryName", baseListFragment.categoryName);
                if (baseListFragment.selectedFilterList != null)
                    intent.putExtra("selectedFilterList", baseListFragment.selectedFilterList);
                if (baseListFragment.selectedSortKey != null)
                    intent.putExtra("selectedSortKey", baseListFragment.selectedSortKey);
                // The fragment's host is cast to CommonSearchFilterActivity, so this branch needs
                // that host activity.
                intent.putExtra("query", ((CommonSearchFilterActivity) baseListFragment.getActivity()).filterKey);
                // The response object travels through shared preferences as a string instead of
                // the intent, and only when that integration is active.
                if (Integration.hasResponseObjectIntegration() && baseListFragment.responseObject != null)
                    BelritoApplication.instance.preferences.edit().putString("responseObject", baseListFragment.responseObject.toString()).apply();
                // categoryId may already be in the intent from above, and this second putExtra
                // replaces it with the converted form.
                if (!TextUtils.isEmpty(baseListFragment.categoryId))
                    intent.putExtra("categoryId", CommonFunctions.convertCategoryId(baseListFragment.categoryId));
                // Request code 100 marks this launch when its result comes back to the fragment.
                baseListFragment.startActivityForResult(intent, 100);
                return;
            }
            case 3: {
                // Earlier choices for this filter name are removed before the fragment's current
                // choices are added, so they are replaced rather than duplicated. isFilterChanged
                // records that the list changed, and then the screen goes back.
                FilterColorTypeFragment filterColorTypeFragment = (FilterColorTypeFragment)this.target;
                ((CommonFiltersActivity)filterColorTypeFragment.getActivity()).removeSelectedFilter(filterColorTypeFragment.filterName);
                ((CommonFiltersActivity)filterColorTypeFragment.getActivity()).selectedFilterList.addAll(filterColorTypeFragment.selectedFilterList);
                ((CommonFiltersActivity)filterColorTypeFragment.getActivity()).isFilterChanged = true;
                filterColorTypeFragment.getActivity().onBackPressed();
                return;
            }
        }
        Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment)this.target;
        Objects.requireNonNull(theme5CategoryFragment);
        // With filter integration the sort key is cleared first, so the isSortSelected test below
        // can only pass on null or the cleared value.
        if (Integration.hasFilterIntegration())
            theme5CategoryFragment.selectedSortKey = null;
        CommonFunctions.openFilterScreen(theme5CategoryFragment.getHostActivity(), "TYPE1", null, theme5CategoryFragment.categoryId, theme5CategoryFragment.filterList, theme5CategoryFragment.isSortSelected() ? theme5CategoryFragment.selectedSortKey : null, ContentTypes.ContentType.PRODUCT.toString());
    }

    public final int type;

    public final Object target;
}
