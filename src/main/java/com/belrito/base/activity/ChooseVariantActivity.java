package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belrito.base.CommonVariant;
import com.belrito.base.model.Media;
import com.belrito.base.model.ProductModel;
import com.belrito.base.util.AccountUtils;

import org.greenrobot.eventbus.Subscribe;

import events.ImageSelectedEvent;
import events.VideoClickEvent;
import io.realm.Realm;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The variant choice of a product ("productId") before it goes to the basket: its media, a row of
 * value chips per option and the chosen variant's price; the pager turns to the chosen variant's
 * image, and the basket icon opens the basket.
 */
public class ChooseVariantActivity extends BaseProductDetailActivity {
    public ViewPager imagePager;
    public ProductModel product;
    public CommonVariant productVariant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_choose_variant);
        imagePager = findViewById(id.imagePager);
        findViewById(id.basketIcon).setOnClickListener(new VariantBasketOrShareClickListener(this, 0));
        // The product is loaded by its "productId"; the screen is built only in onProductLoaded.
        loadProductDetail("productId", getIntent().getStringExtra("productId"), 0);
    }

    @Override
    protected void onProductLoaded() {
        // The spinner is hidden first, so it is gone even if building the variant rows fails.
        findViewById(id.progressView).setVisibility(View.GONE);
        // Read again from Realm by the same id, so the stored detail is shown rather than a list's
        // copy.
        product = AccountUtils.getProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        bindImagePager(product, imagePager);
        productVariant = new CommonVariant(this, product);
        // The price views are handed to the variant before its rows are built.
        productVariant.priceTv = findViewById(id.priceTv);
        productVariant.salePriceTv = findViewById(id.salePriceTv);
        productVariant.buildVariantLayout(findViewById(id.variantContainer));
    }

    @Subscribe
    public void onImageSelected(ImageSelectedEvent event) {
        // The URL is compared with each media's URL; an image URL not in the pager leaves the page
        // unchanged.
        for (Media media : imagePagerAdapter.mediaList) {
            if (event.imageUrl.equals(media.getUrl())) {
                imagePager.setCurrentItem(imagePagerAdapter.mediaList.indexOf(media));
            }
        }
    }

    /** The full-screen button of a playing video: it goes on in full screen. */
    @Subscribe
    public void onVideoClick(VideoClickEvent event) {
        // The media goes along as an Intent extra, so it has to be Parcelable or Serializable.
        startActivity(new Intent(this, VideoFullscreenActivity.class).putExtra("media", event.media).putExtra("media_position", event.mediaPosition));
    }
}
