/*
 * Bottom sheet that adds one product to the cart. After the view is created, the product is
 * fetched and then read from Realm to fill in the title, option pickers and prices. Variant
 * choices arrive as EventBus events while the sheet is started, and each one enables or disables
 * the add button through setVariant. The quantity buttons keep a count of at least 1. Any
 * StatusEvent plays the add animation, and its listener takes it from there.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.base.CommonVariant;
import com.belrito.base.activity.MultiActionClickListener4;
import com.belrito.base.model.Integration;
import com.belrito.base.model.ProductModel;
import com.belrito.base.model.ProductVariant;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import app.ui.QuickAddAnimationListener;
import app.ui.QuickAddProductClickListener;
import events.StatusEvent;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import io.realm.Realm;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * Adds a product ("productId") to the cart from a list: its options, a quantity and the add
 * button, which plays the add animation once the cart has the line and then closes the sheet; a
 * product made to be customised also offers the customise screen.
 */
public class QuickAddToCartBottomSheetFragment extends BottomSheetDialogFragment {
    public View rootLayout;
    public View addToCartButton;
    public LottieAnimationView loadingView;
    public CommonVariant variantSelector;
    /**
     * Set once the fetch succeeds; null until then.
     */
    public ProductModel product;
    /**
     * The chosen variant, or null when no complete choice is made.
     */
    public ProductVariant variant;
    /**
     * Starts at 1. Plus has no upper limit, and minus stops at 1.
     */
    public int quantity = 1;
    /** The line's attributes; none are set from the sheet. */
    public HashMap<String, String> options;

    public static QuickAddToCartBottomSheetFragment newInstance(String productId) {
        QuickAddToCartBottomSheetFragment fragment = new QuickAddToCartBottomSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putString("productId", productId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_quick_add_to_cart, container, false);
        rootLayout = view.findViewById(id.rootLayout);
        addToCartButton = view.findViewById(id.addtoCart);
        loadingView = view.findViewById(id.addToCartAnimation);
        addToCartButton.setOnClickListener(new MultiActionClickListener4(this, 2));
        TextView amount = view.findViewById(id.amount);
        view.findViewById(id.plus).setOnClickListener(v -> amount.setText(String.valueOf(++quantity)));
        // At 1, minus gives max(1, 0) = 1, so the count never reaches 0.
        view.findViewById(id.minus).setOnClickListener(v -> amount.setText(String.valueOf(quantity = Math.max(1, quantity - 1))));
        String productId = requireArguments().getString("productId");
        // Posting to rootLayout brings the result onto the UI thread. A failed fetch, or a sheet
        // that is no longer added, leaves the views unfilled.
        ServiceCalls.fetchProduct(productId, found -> rootLayout.post(() -> {
            if (found && isAdded()) {
                showProduct(view, productId);
            }
        }));
        return view;
    }

    void showProduct(View view, String productId) {
        product = AccountUtils.getProduct(Realm.getDefaultInstance(), productId);
        ((TextView) view.findViewById(id.productTitle)).setText(product.getTitle());
        variantSelector = new CommonVariant(requireContext(), product);
        variantSelector.priceTv = view.findViewById(id.priceTv);
        variantSelector.salePriceTv = view.findViewById(id.salePriceTv);
        // The price views are handed to the selector first so that it can fill them in as variants
        // change.
        variantSelector.buildVariantLayout((ViewGroup) view.findViewById(id.variantContainer));
        if (CommonFunctions.isWithoutVariantOptions(product) && !product.getVariants().isEmpty()) {
            // When there are no options to pick, the first variant is chosen, so the button can be
            // enabled without a selection.
            setVariant(product.getVariants().get(0));
        }
        // The same rule as the product screen's customise button.
        if (Integration.isZakekeActive() && product.getAllTags().contains("zakeke-product-tag")
                && !product.getAllTags().contains("zakeke-design-tag") && product.isAvailableForSale()) {
            View customize = view.findViewById(id.customizeTv);
            customize.setVisibility(View.VISIBLE);
            // The customise screen gets the product's legacy numeric id, taken from its GraphQL
            // id.
            customize.setOnClickListener(new QuickAddProductClickListener(this, String.valueOf(CommonFunctions.getLegacyId(new graphql.GraphQlId(productId)))));
        }
    }

    void setVariant(ProductVariant chosen) {
        variant = chosen;
        // The button is enabled only for a chosen variant that is available for sale, and a
        // disabled button is dimmed to 0.4.
        addToCartButton.setEnabled(chosen != null && chosen.isAvailableForSale());
        addToCartButton.setAlpha(addToCartButton.isEnabled() ? 1f : 0.4f);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events reach the sheet only while it is started.
        // EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onVariantSelect(VariantSelectEvent event) {
        setVariant(event.variant);
    }

    @Subscribe
    public void onVariantDeselect(VariantDeselectEvent event) {
        setVariant(null);
    }

    /** The cart took the line: the add animation plays, then the sheet closes. */
    @Subscribe
    public void onCartChanged(StatusEvent event) {
        // Any StatusEvent received while the sheet is started plays the animation, whatever the
        // event carries.
        loadingView.addAnimatorListener(new QuickAddAnimationListener(this));
        loadingView.setVisibility(View.VISIBLE);
        loadingView.playAnimation();
    }
}
