package com.belrito.base.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.TextFontWeight;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.Analytics;
import com.belrito.base.util.ClickGuard;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ResourceIds;
import resources.StringIds;

/**
 * Type 0 builds the address screen, type 1 re-enables the login button, any other type unlocks a
 * ClickGuard.
 */
public final class ChooseAddressSetupRunnable implements Runnable {

    public final int type;

    public final Object target;

    public ChooseAddressSetupRunnable(Object obj, int i5) {
        this.type = i5;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
                // The layout must be set before any findViewById below, or they all return null.
                activity.setContentView(LayoutIds.activity_choose_address);
                activity.prepareWindow();
                activity.pickupAndShippingSectionRootLy = (LinearLayout) activity.findViewById(ResourceIds.pickupAndShippingSectionRootLy);
                activity.pickUpListRootLy = (LinearLayout) activity.findViewById(ResourceIds.pickUpListRootLy);
                activity.sectionShippingLy = (LinearLayout) activity.findViewById(ResourceIds.sectionShippingLy);
                activity.sectionPickUpLy = (LinearLayout) activity.findViewById(ResourceIds.sectionPickUpLy);
                activity.pickUpListRv = (RecyclerView) activity.findViewById(ResourceIds.pickUpListRv);
                activity.sectionShippingIv = (ImageView) activity.findViewById(ResourceIds.sectionShippingIv);
                activity.sectionPickupIv = (ImageView) activity.findViewById(ResourceIds.sectionPickupIv);
                activity.sectionShippingTv = (BelritoTextView) activity.findViewById(ResourceIds.sectionShippingTv);
                activity.sectionPickupTv = (BelritoTextView) activity.findViewById(ResourceIds.sectionPickupTv);
                BelritoTextView sectionShippingTv = activity.sectionShippingTv;
                TextFontWeight medium = TextFontWeight.MEDIUM;
                sectionShippingTv.setCustomFont(activity, CommonFunctions.getFontId(activity, medium.toString()));
                activity.sectionPickupTv.setCustomFont(activity, CommonFunctions.getFontId(activity, medium.toString()));
                activity.addressRecycler = (RecyclerView) activity.findViewById(ResourceIds.address_recycler);
                activity.addNewLy = (LinearLayout) activity.findViewById(ResourceIds.add_new);
                activity.backIv = (ImageView) activity.findViewById(ResourceIds.backIv);
                activity.nextBtn = (BelritoButton) activity.findViewById(ResourceIds.nextBtn);
                activity.addAddressTv = (BelritoTextView) activity.findViewById(ResourceIds.add_address_tv);
                activity.titleTv = (BelritoTextView) activity.findViewById(ResourceIds.titleTv);
                activity.scrollView = (NestedScrollView) activity.findViewById(ResourceIds.scrollView);
                activity.progressBar = (ShopneyProgressBar) activity.findViewById(ResourceIds.progressBar);
                activity.tabBar = (LinearLayout) activity.findViewById(ResourceIds.tab_bar);
                activity.shippingTv = (BelritoTextView) activity.findViewById(ResourceIds.shippingTv);
                activity.paymentTv = (BelritoTextView) activity.findViewById(ResourceIds.paymentTv);
                activity.reviewTv = (BelritoTextView) activity.findViewById(ResourceIds.reviewTv);
                activity.paymentLayout = (RelativeLayout) activity.findViewById(ResourceIds.payment_layout);
                activity.shippingLogo = (ImageView) activity.findViewById(ResourceIds.shipping_logo);
                activity.titleTv.setText(activity.getString(StringIds.checkout_header_title_address_billing_info).toUpperCase());
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    String from = extras.getString("from");
                    activity.from = from;
                    // From review or MY_ACCOUNT, the next button and tab bar hide and the back
                    // button gets a return listener.
                    if (from != null && (from.equals("review") || activity.from.equals("MY_ACCOUNT"))) {
                        activity.nextBtn.setVisibility(8);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.scrollView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        activity.scrollView.setLayoutParams(layoutParams);
                        activity.backIv.setOnClickListener(new BackClickListener(activity, 0));
                        activity.tabBar.setVisibility(8);
                        // Only MY_ACCOUNT also retitles the screen as the address book.
                        if (activity.from.equals("MY_ACCOUNT")) {
                            activity.titleTv.setText(activity.getString(StringIds.my_profile_action_button_title_address_book));
                        }
                    }
                    if ("MY_ACCOUNT".equals(activity.from)) {
                        Analytics.getInstance().logScreen("address_list", null);
                    }
                }
                activity.addressRecycler.setNestedScrollingEnabled(false);
                int defaultFont = CommonFunctions.getFontId(activity, TextFontWeight.DEFAULT.toString());
                int mediumFont = CommonFunctions.getFontId(activity, medium.toString());
                activity.titleTv.setCustomFont(activity, mediumFont);
                activity.addAddressTv.setCustomFont(activity, defaultFont);
                activity.nextBtn.setCustomFont(activity, mediumFont);
                activity.nextBtn.setSpacing(0.075F);
                activity.nextBtn.setTextColor(CommonFunctions.getButtonTextColor());
                CommonFunctions.setButtonColor(activity.nextBtn, CommonFunctions.getThemeColor());
                activity.addNewLy.setOnClickListener(new NavigationClickListener(activity, 0));
                activity.nextBtn.setOnClickListener(new NavigationClickListener2(activity, 0));
                // This replaces the listener set above, so the return listener for review or
                // MY_ACCOUNT does not survive.
                activity.backIv.setOnClickListener(new BackClickListener(activity, 0));
                // The add-new row always starts hidden.
                activity.addNewLy.setVisibility(8);
                int tabFont = CommonFunctions.getFontId(activity, medium.toString());
                activity.shippingTv.setCustomFont(activity, tabFont);
                activity.paymentTv.setCustomFont(activity, tabFont);
                activity.reviewTv.setCustomFont(activity, tabFont);
                // The title font is set again, overriding the earlier medium font with the same
                // weight.
                activity.titleTv.setCustomFont(activity, tabFont);
                int themeColor = CommonFunctions.getThemeColor();
                activity.shippingLogo.setImageDrawable(activity.getResources().getDrawable(DrawableIds.checkout_billing, activity.getTheme()));
                activity.shippingTv.setText(activity.getString(StringIds.checkout_title_billing).toUpperCase());
                activity.shippingLogo.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                activity.shippingTv.setTextColor(themeColor);
                // Otherwise the payment tab goes to the end of the tab bar
                if (!AccountUtils.getSettings(io.realm.Realm.getDefaultInstance()).isPaymentBeforeReview()) {
                    activity.tabBar.removeView(activity.paymentLayout);
                    LinearLayout tabBar = activity.tabBar;
                    tabBar.addView(activity.paymentLayout, tabBar.getChildCount());
                }
                // Fields and listeners must be in place before refreshView runs.
                activity.refreshView();
                String from = activity.from;
                if (from != null && (from.equals("MY_ACCOUNT") || activity.from.equals("review"))) {
                    activity.pickupAndShippingSectionRootLy.setVisibility(8);
                } else {
                    // Both branches hide the pickup section; the pickup setting is read but its
                    // value is not used.
                    AccountUtils.getSettings(io.realm.Realm.getDefaultInstance()).isPickupEnabled().booleanValue();
                    activity.pickupAndShippingSectionRootLy.setVisibility(8);
                }
                return;
            }
            case 1:
                ((CommonLoginActivity) this.target).loginButton.setEnabled(true);
                return;
            default:
                ((ClickGuard) this.target).locked = false;
                return;
        }
    }
}
