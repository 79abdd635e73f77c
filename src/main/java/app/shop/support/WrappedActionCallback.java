/*
 * Adapts one stored object to whichever callback interface the caller uses. The roles are a basket
 * UI refresh, a playback-state listener event, a Realm transaction that resets variant
 * selectability, a DRM error dispatch, a cart line-item query, and dismissing a checkout dialog.
 * Each method casts target to its own type and delegates, and target is the only state.
 */
package app.shop.support;

import android.app.Activity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.activity.DeferredUiUpdateRunnable;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.VariantModel;
import com.belrito.base.util.ActionCallback;
import com.shopify.checkoutsheetkit.CheckoutDialog;
import com.shopify.checkoutsheetkit.CheckoutSheetKitDialog;

import java.util.ArrayList;
import java.util.Objects;

import fieldlists.CartLineItemFields;
import graphql.GraphQlBuilder;

/**
 * The type of target depends on the method used: basket activity, ExoPlayer, variant item
 * adapter, Exception, item list or checkout dialog. A mismatch throws
 * ClassCastException.
 */
public final class WrappedActionCallback implements ListenerSet.Event, ActionCallback, GraphQlBuilder.CartAppender,
        Consumer, io.realm.Realm.Transaction, CheckoutSheetKitDialog {
    public final Object target;

    public WrappedActionCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete(boolean onlyIcon) {
        // The onlyIcon flag is not read. The deferred update always runs on the activity's UI
        // thread with 0, and a null target fails at requireNonNull.
        Activity commonBasketActivity = (CommonBasketActivity) this.target;
        Objects.requireNonNull(commonBasketActivity);
        commonBasketActivity.runOnUiThread(new DeferredUiUpdateRunnable(commonBasketActivity, 0));
    }

    /**
     * Passes the player's current playback state to the listener.
     */
    @Override
    public void invoke(Object listener) {
        ExoPlayer player = (ExoPlayer) this.target;
        ((Player.Listener) listener).onPlaybackStateChanged(player.getPlaybackState());
    }

    // Every variant is selectable unless the excluded set is non-empty and contains it.
    public void execute(io.realm.Realm realm) {
        // The variant list and the excluded set are both read from the item adapter's
        // variantAdapter. An empty excluded set makes every variant selectable without any
        // contains lookups.
        VariantAdapter.VariantItemAdapter itemAdapter = (VariantAdapter.VariantItemAdapter) this.target;
        for (VariantModel variant : itemAdapter.variantAdapter.variants) {
            if (itemAdapter.variantAdapter.excludedVariants.size() == 0) {
                variant.setSelectable(true);
                continue;
            }
            if (itemAdapter.variantAdapter.excludedVariants.contains(variant)) {
                variant.setSelectable(false);
                continue;
            }
            variant.setSelectable(true);
        }
    }

    /**
     * Reports the stored exception to the DRM event dispatcher as a session manager error.
     */
    @Override
    public void accept(Object dispatcher) {
        Exception exception = (Exception) this.target;
        ((DrmSessionEventListener.EventDispatcher) dispatcher).drmSessionManagerError(exception);
    }

    @Override
    public void appendProductsQuery(GraphQlBuilder.CartBuilder cartBuilder) {
        // Adds the stored list to the cart builder as items, using the CartLineItemFields.FIELDS
        // selection.
        cartBuilder.addItems((ArrayList) this.target, CartLineItemFields.FIELDS);
    }

    /**
     * Closes the stored checkout dialog.
     */
    @Override
    public void dismiss() {
        ((CheckoutDialog) this.target).dismiss();
    }
}
