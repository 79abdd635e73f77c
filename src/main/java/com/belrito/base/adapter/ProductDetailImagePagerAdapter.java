/*
 * Feeds a ViewPager with one inflated page per media item of the product. Each page loads a still
 * image with Glide: the preview for videos, the media URL otherwise. A native VIDEO item also gets
 * its own ExoPlayer bound to the page's PlayerView, a PlayerStateListener and a full-screen
 * button, and that player is stored as the page's tag. destroyItem reads the tag to release the
 * player when the pager discards the page. An EXTERNAL_VIDEO item shows the play icon but gets no
 * player.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrito.base.model.Media;
import com.belrito.base.model.ProductModel;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

import app.ui.MediaClickListener;
import app.ui.PlayerStateListener;
import app.ui.ProductImageClickListener;
import app.ui.VideoPlayClickListener;
import com.belrito.R.layout;
import com.belrito.R.id;

/**
 * The pages of a product's media: an image, or a video that plays in place from its preview (its
 * full-screen button opens it from where it is). With clickable set, a tapped page opens it on its
 * own.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Activity context;
    public final ProductModel product;
    public final boolean clickable;
    /**
     * Read once from the product in the constructor; getCount and instantiateItem both index it by
     * position.
     */
    public List<Media> mediaList;

    public ProductDetailImagePagerAdapter(Activity context, ProductModel product, boolean clickable) {
        this.context = context;
        this.product = product;
        this.clickable = clickable;
        this.mediaList = product.getMedia();
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page View itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media media = mediaList.get(position);
        View page = LayoutInflater.from(context).inflate(layout.item_product_media, container, false);
        ImageView image = page.findViewById(id.mediaImage);
        // Native and external videos both count as video for the preview image and play icon; only
        // VIDEO gets a player below.
        boolean video = "VIDEO".equals(media.getMediaType()) || "EXTERNAL_VIDEO".equals(media.getMediaType());
        Glide.with(context).load(video ? media.previewUrl : media.getUrl()).into(image);
        if (clickable) {
            image.setOnClickListener(new ProductImageClickListener(this, position));
        }
        if (video) {
            ImageView playIcon = page.findViewById(id.playIcon);
            playIcon.setVisibility(View.VISIBLE);
            // Stays null for EXTERNAL_VIDEO, so the play listener and the page tag both get null
            // in that case.
            ExoPlayer player = null;
            if ("VIDEO".equals(media.getMediaType())) {
                // Each video page builds its own player, which lives until destroyItem releases
                // it.
                player = new ExoPlayer.Builder(context).build();
                player.setMediaItem(MediaItem.fromUri(Uri.parse(media.getUrl())));
                PlayerView playerView = page.findViewById(id.playerView);
                playerView.setPlayer(player);
                RelativeLayout videoLayout = page.findViewById(id.videoLayout);
                player.addListener(new PlayerStateListener(this, image, videoLayout, playIcon, playerView));
                page.findViewById(id.fullscreenButton).setOnClickListener(new MediaClickListener(playerView, media, player));
            }
            playIcon.setOnClickListener(new VideoPlayClickListener(this, media, player));
            // The tag is how destroyItem finds the player; for EXTERNAL_VIDEO it is null and
            // nothing is released.
            page.setTag(player);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        // Only pages tagged with an ExoPlayer hold one; image pages and external videos are just
        // removed. Releasing frees the player's decoder and other resources, which would otherwise
        // stay held for every video page the pager discards.
        if (page.getTag() instanceof ExoPlayer) {
            ((ExoPlayer) page.getTag()).release();
        }
        container.removeView(page);
    }
}
