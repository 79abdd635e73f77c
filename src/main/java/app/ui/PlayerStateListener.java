/*
 * Keeps one image-pager item's preview image, play icon and video area in step with its player.
 * Reaching the ended state brings the preview back and hides the video area. Starting playback
 * hides the play icon and preview, and any change in the playing state shows the video area.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

/**
 * Player listener for one pager item; it hears two of the player's callbacks.
 */
public class PlayerStateListener implements Player.Listener {
    public final ImageView previewImage;
    public final RelativeLayout videoLayout;
    public final ImageView playIcon;
    public final PlayerView playerView;

    /**
     * The adapter argument is accepted but not stored.
     */
    public PlayerStateListener(ProductDetailImagePagerAdapter adapter, ImageView previewImage, RelativeLayout videoLayout, ImageView playIcon, PlayerView playerView) {
        this.previewImage = previewImage;
        this.videoLayout = videoLayout;
        this.playIcon = playIcon;
        this.playerView = playerView;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // When playback ends, the preview image comes back and the video area is hidden.
        if (playbackState == Player.STATE_ENDED) {
            this.previewImage.setVisibility(View.VISIBLE);
            this.videoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // When playback stops without ending, the preview and play icon keep whatever visibility
        // they had, while the video area is still made visible below.
        if (isPlaying) {
            this.playIcon.setVisibility(View.GONE);
            this.previewImage.setVisibility(View.GONE);
        }
        // Controller hide-on-touch and video-area visibility are applied on every playing-state
        // change, whether playback started or stopped.
        this.playerView.setControllerHideOnTouch(true);
        this.videoLayout.setVisibility(View.VISIBLE);
    }
}
