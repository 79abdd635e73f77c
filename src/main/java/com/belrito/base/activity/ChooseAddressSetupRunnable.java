/*
 * Runnable whose type code picks one of three unrelated actions on the object it wraps. Type 0
 * builds the address-choosing screen: it inflates the layout, binds each view into a field of the
 * activity, applies fonts and theme colours, and adapts the screen to the "from" extra, where
 * "review" and "MY_ACCOUNT" hide the next button and tab bar, and "MY_ACCOUNT" also retitles the
 * screen as the address book. Type 1 enables the login button again, and any other type clears a
 * ClickGuard's lock.
 */
package com.belrito.base.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belrito.base.model.TextFontWeight;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.Analytics;
import com.belrito.base.util.ClickGuard;
import com.belrito.base.util.CommonFunctions;

import com.belrito.R.drawable;
import com.belrito.R.layout;
import com.belrito.R.id;
import com.belrito.R.string;

public final class ChooseAddressSetupRunnable implements Runnable {

    public final int type;

    /**
     * Cast in run to CommonChooseAdressActivity, CommonLoginActivity or ClickGuard according to
     * type; a target of the wrong class for its type throws ClassCastException.
     */
    public final Object target;

    public ChooseAddressSetupRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
                // setContentView must come first: each findViewById below looks up a view in this
                // layout, and a field is left null when its id is missing from it.
                activity.setContentView(layout.activity_choose_address);
                activity.prepareWindow();
                activity.pickupAndShippingSectionRootLy = activity.findViewById(id.pickupAndShippingSectionRootLy);
                activity.pickUpListRootLy = activity.findViewById(id.pickUpListRootLy);
                activity.sectionShippingLy = activity.findViewById(id.sectionShippingLy);
                activity.sectionPickUpLy = activity.findViewById(id.sectionPickUpLy);
                activity.pickUpListRv = activity.findViewById(id.pickUpListRv);
                activity.sectionShippingIv = activity.findViewById(id.sectionShippingIv);
                activity.sectionPickupIv = activity.findViewById(id.sectionPickupIv);
                activity.sectionShippingTv = activity.findViewById(id.sectionShippingTv);
                activity.sectionPickupTv = activity.findViewById(id.sectionPickupTv);
                // These two section labels get the medium font right after binding, ahead of the
                // rest of the styling.
                activity.sectionShippingTv.setCustomFont(activity, CommonFunctions.getFontId(activity, TextFontWeight.MEDIUM.toString()));
                activity.sectionPickupTv.setCustomFont(activity, CommonFunctions.getFontId(activity, TextFontWeight.MEDIUM.toString()));
                activity.addressRecycler = activity.findViewById(id.address_recycler);
                activity.addNewLy = activity.findViewById(id.add_new);
                activity.backIv = activity.findViewById(id.backIv);
                activity.nextBtn = activity.findViewById(id.nextBtn);
                activity.addAddressTv = activity.findViewById(id.add_address_tv);
                activity.titleTv = activity.findViewById(id.titleTv);
                activity.scrollView = activity.findViewById(id.scrollView);
                activity.progressBar = activity.findViewById(id.progressBar);
                activity.tabBar = activity.findViewById(id.tab_bar);
                activity.shippingTv = activity.findViewById(id.shippingTv);
                activity.paymentTv = activity.findViewById(id.paymentTv);
                activity.reviewTv = activity.findViewById(id.reviewTv);
                activity.paymentLayout = activity.findViewById(id.payment_layout);
                activity.shippingLogo = activity.findViewById(id.shipping_logo);
                activity.titleTv.setText(activity.getString(string.checkout_header_title_address_billing_info).toUpperCase());
                // With no extras, from keeps its earlier value and the screen keeps its checkout
                // form with next button and tab bar.
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    String from = extras.getString("from");
                    activity.from = from;
                    // Both entry points drop the bottom button, so the scroll view's margins are
                    // set to zero; the second comparison reads activity.from, which holds the same
                    // value just assigned.
                    if (from != null && (from.equals("review") || activity.from.equals("MY_ACCOUNT"))) {
                        activity.nextBtn.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.scrollView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        activity.scrollView.setLayoutParams(layoutParams);
                        activity.backIv.setOnClickListener(new BackClickListener(activity, 0));
                        activity.tabBar.setVisibility(View.GONE);
                        if (activity.from.equals("MY_ACCOUNT")) {
                            activity.titleTv.setText(activity.getString(string.my_profile_action_button_title_address_book));
                        }
                    }
                    // The constant is on the left, so a null from skips the screen log without
                    // throwing.
                    if ("MY_ACCOUNT".equals(activity.from)) {
                        Analytics.getInstance().logScreen("address_list", null);
                    }
                }
                activity.addressRecycler.setNestedScrollingEnabled(false);
                int defaultFont = CommonFunctions.getFontId(activity, TextFontWeight.DEFAULT.toString());
                int mediumFont = CommonFunctions.getFontId(activity, TextFontWeight.MEDIUM.toString());
                activity.titleTv.setCustomFont(activity, mediumFont);
                activity.addAddressTv.setCustomFont(activity, defaultFont);
                activity.nextBtn.setCustomFont(activity, mediumFont);
                activity.nextBtn.setSpacing(0.075F);
                activity.nextBtn.setTextColor(CommonFunctions.getButtonTextColor());
                CommonFunctions.setButtonColor(activity.nextBtn, CommonFunctions.getThemeColor());
                // Add-new, next and back each get a type-0 listener; add-new is then hidden, so
                // its listener does nothing until the view is shown again.
                activity.addNewLy.setOnClickListener(new NavigationClickListener(activity, 0));
                activity.nextBtn.setOnClickListener(new NavigationClickListener2(activity, 0));
                activity.backIv.setOnClickListener(new BackClickListener(activity, 0));
                activity.addNewLy.setVisibility(View.GONE);
                // The three checkout tabs and the title share the medium font.
                int tabFont = CommonFunctions.getFontId(activity, TextFontWeight.MEDIUM.toString());
                activity.shippingTv.setCustomFont(activity, tabFont);
                activity.paymentTv.setCustomFont(activity, tabFont);
                activity.reviewTv.setCustomFont(activity, tabFont);
                activity.titleTv.setCustomFont(activity, tabFont);
                int themeColor = CommonFunctions.getThemeColor();
                // Only the first tab is relabelled and tinted, as billing with the theme colour,
                // before refreshView runs.
                activity.shippingLogo.setImageDrawable(activity.getResources().getDrawable(drawable.checkout_billing, activity.getTheme()));
                activity.shippingTv.setText(activity.getString(string.checkout_title_billing).toUpperCase());
                activity.shippingLogo.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                activity.shippingTv.setTextColor(themeColor);
                // Otherwise the payment tab goes to the end of the tab bar
                if (!AccountUtils.getSettings(io.realm.Realm.getDefaultInstance()).isPaymentBeforeReview()) {
                    // Removing and then adding at getChildCount moves the payment tab to the last
                    // position without a second copy of the view.
                    activity.tabBar.removeView(activity.paymentLayout);
                    activity.tabBar.addView(activity.paymentLayout, activity.tabBar.getChildCount());
                }
                // Called once all views are bound and styled.
                activity.refreshView();
                String from = activity.from;
                // The pickup and shipping section ends up hidden whichever branch runs.
                if (from != null && (from.equals("MY_ACCOUNT") || activity.from.equals("review"))) {
                    activity.pickupAndShippingSectionRootLy.setVisibility(View.GONE);
                } else {
                    AccountUtils.getSettings(io.realm.Realm.getDefaultInstance()).isPickupEnabled().booleanValue();
                    activity.pickupAndShippingSectionRootLy.setVisibility(View.GONE);
                }
                return;
            }
            // Type 1: the login screen's button is enabled again.
            case 1:
                ((CommonLoginActivity) this.target).loginButton.setEnabled(true);
                return;
            // Any other type: clears the lock flag on the wrapped ClickGuard.
            default:
                ((ClickGuard) this.target).locked = false;
                return;
        }
    }
}
