/*
 * Handles a tap on one product media item in the detail pager. Items whose media type is not
 * "EXTERNAL_VIDEO" are announced on the default EventBus as a MediaSelectedEvent. External videos
 * open ExternalVideoActivity with the media URL.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import events.MediaSelectedEvent;

import org.greenrobot.eventbus.EventBus;

public final class ProductImageClickListener
        implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ProductImageClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A null media type counts as non-external. The position must be a valid index into the
        // product's media list, or get() throws.
        if (adapter.product.getMedia().get(position).getMediaType() == null || !adapter.product.getMedia().get(position).getMediaType().equals("EXTERNAL_VIDEO")) {
            MediaSelectedEvent mediaEvent = new MediaSelectedEvent();
            mediaEvent.media = adapter.product.getMedia().get(position);
            // The event always carries position 0, whatever item was tapped. The item itself
            // travels in the media field.
            mediaEvent.position = 0L;
            EventBus.getDefault().post(mediaEvent);
            return;
        }
        Intent intent = new Intent(adapter.context, ExternalVideoActivity.class);
        intent.putExtra("url", adapter.product.getMedia().get(position).getUrl());
        adapter.context.startActivity(intent);
    }
}
