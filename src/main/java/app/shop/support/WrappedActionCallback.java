package app.shop.support;

import android.app.Activity;

import com.facebook.FacebookException;
import com.google.android.exoplayer2.Player;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.VariantModel;
import com.belrito.base.util.ActionCallback;
import com.shopify.checkoutsheetkit.CheckoutDialog;
import com.shopify.checkoutsheetkit.CheckoutSheetKitDialog;
import com.shopify.checkoutsheetkit.ShopifyCheckoutSheetKit;

import java.util.ArrayList;
import java.util.Objects;

import components.DialogRequest;
import components.Provider;
import errorreports.ErrorInfo;
import features.FeatureCheck;
import fieldlists.CartLineItemFields;
import graphql.GraphQlBuilder;
import logging.Logger;
import playerutil.Dispatcher;
import playerutil.ListenerSet;
import tasks.ActivityRunnable;

/**
 * The type of target depends on the method used: basket activity, error string, PeriodHolder,
 * variant item adapter, Exception, item list or checkout dialog. A mismatch throws
 * ClassCastException.
 */
public final class WrappedActionCallback implements ListenerSet.Event, ActionCallback, GraphQlBuilder.CartAppender, FeatureCheck.Callback,
        com.google.android.exoplayer2.k_2.e_2, Dispatcher, io.realm.Realm.Transaction, CheckoutSheetKitDialog, Provider {
    public final Object target;

    public WrappedActionCallback(Object target) {
        this.target = target;
    }

    @Override
    public void showBasketActivity(boolean onlyIcon) {
        Activity commonBasketActivity = (CommonBasketActivity) this.target;
        int i = CommonBasketActivity.screenId;
        Objects.requireNonNull(commonBasketActivity);
        commonBasketActivity.runOnUiThread(new ActivityRunnable(commonBasketActivity, 1));
    }

    @Override
    public void logFacebookError(boolean isShareError) {
        String str = (String) this.target;
        int i = FacebookException.a;
        if (isShareError) {
            try {
                ErrorInfo errorInfo = new ErrorInfo(str);
                if (!(errorInfo.cause != null && errorInfo.detail != null)) {
                    return;
                }
                Logger.logError(errorInfo.key, errorInfo.toString());
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        PeriodHolder periodHolder = (PeriodHolder) this.target;
        ((Player.c) obj).g(periodHolder.windowIndex);
    }

    // Every variant is selectable unless the excluded set is non-empty and contains it.
    public void execute(io.realm.Realm realm) {
        // Exclusion uses the collection's contains, so it follows VariantModel's equals.
        VariantAdapter.VariantItemAdapter itemAdapter = (VariantAdapter.VariantItemAdapter) this.target;
        for (VariantModel variant : itemAdapter.this$0.variants) {
            if (itemAdapter.this$0.excludedVariants.size() == 0) {
                variant.setSelectable(true);
                continue;
            }
            if (itemAdapter.this$0.excludedVariants.contains(variant)) {
                variant.setSelectable(false);
                continue;
            }
            variant.setSelectable(true);
        }
    }

    @Override
    public void accept(Object obj) {
        Exception exception = (Exception) this.target;
        ((com.google.android.exoplayer2.drm.b_2.a_2) obj).e(exception);
    }

    @Override
    public void appendProductsQuery(GraphQlBuilder.CartBuilder cartBuilder) {
        // target must be an ArrayList of cart items.
        cartBuilder.addItems((ArrayList) this.target, CartLineItemFields.FIELDS);
    }

    @Override
    public Object getDialogTarget(DialogRequest dialogRequest) {
        return this.target;
    }

    @Override
    public void dismiss() {
        ShopifyCheckoutSheetKit.a((CheckoutDialog) this.target);
    }
}
