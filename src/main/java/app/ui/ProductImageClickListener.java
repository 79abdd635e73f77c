package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import events.MediaSelectedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Click on one page of the product image pager.
 */
public final class ProductImageClickListener
        implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ProductImageClickListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int i) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = this.adapter;
        int i = this.position;
        // Any media type other than EXTERNAL_VIDEO, a null type included, is posted on the bus as
        // a selection starting at position 0. External videos open in their own activity with the
        // media URL.
        if (((Media) productDetailImagePagerAdapter.product.getMedia().get(i)).getMediaType() == null || !((Media) productDetailImagePagerAdapter.product.getMedia().get(i)).getMediaType().equals("EXTERNAL_VIDEO")) {
            MediaSelectedEvent mediaEvent = new MediaSelectedEvent();
            mediaEvent.media = (Media) productDetailImagePagerAdapter.product.getMedia().get(i);
            mediaEvent.position = 0L;
            EventBus.getDefault().post(mediaEvent);
            return;
        }
        Intent intent = new Intent(productDetailImagePagerAdapter.context, ExternalVideoActivity.class);
        intent.putExtra("url", ((Media) productDetailImagePagerAdapter.product.getMedia().get(i)).getUrl());
        productDetailImagePagerAdapter.context.startActivity(intent);
    }
}
