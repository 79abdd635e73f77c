package com.belrito.base.activity;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.ProductModel;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.MediaSelectedEvent;
import io.realm.Realm;
import res.Strings;

/**
 * The base of the product screens: it loads the product with its variants and media, binds the
 * media pager and opens a tapped image in the zoom viewer, a tapped video in full screen. Its
 * screens hear the bus's product events while they are shown.
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {
    public ProductDetailImagePagerAdapter imagePagerAdapter;

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Loads the product whose id the screen's extra key holds (value), then shows it; a failed load
     * offers to try again.
     */
    public void loadProductDetail(String key, String value, int flags) {
        ServiceCalls.fetchProduct(value, loaded -> runOnUiThread(() -> {
            if (isDestroyed()) {
                return;
            }
            if (loaded) {
                onProductLoaded();
            } else {
                new AlertDialogHelper(this).showMessage(getString(Strings.ann_error_has_occured), getString(Strings.application_alert_button_title_try_again),
                        new ProductDetailLoadRunnable(this, key, value), false);
            }
        }));
    }

    /** The product is loaded and stored: the screen shows it. */
    protected void onProductLoaded() {
    }

    /** Gives the pager the product's media, unless it has them already. */
    public void bindImagePager(ProductModel product, ViewPager pager) {
        if (pager.getAdapter() == null) {
            imagePagerAdapter = new ProductDetailImagePagerAdapter(this, product, true);
            pager.setAdapter(imagePagerAdapter);
        }
    }

    /** A tapped image opens in the zoom viewer; a tapped video in full screen, from its position. */
    @Subscribe
    public void onMediaSelected(MediaSelectedEvent event) {
        if ("VIDEO".equals(event.media.getMediaType())) {
            startActivity(new Intent(this, VideoFullscreenActivity.class).putExtra("media", event.media).putExtra("media_position", event.position));
            return;
        }
        String productId = getIntent().getStringExtra("productId");
        startActivity(new Intent(this, CommonFunctions.getActivityClass("showPhoto", false)).putExtra("productId", productId)
                .putExtra("position", AccountUtils.getProduct(Realm.getDefaultInstance(), productId).getMedia().indexOf(event.media))
                .putExtra("from", "productDetail"));
    }
}
