package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

/**
 * Player listener for one pager item; only two of its callbacks do anything, and the rest are left
 * empty on purpose.
 */
public class PlayerStateListener implements Player.c {
    public final ImageView previewImage;
    public final RelativeLayout videoLayout;
    public final ImageView playIcon;
    public final PlayerView playerView;

    /**
     * The adapter argument is accepted but not stored.
     */
    public PlayerStateListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, ImageView imageView, RelativeLayout relativeLayout, ImageView imageView2, PlayerView playerView) {
        this.previewImage = imageView;
        this.videoLayout = relativeLayout;
        this.playIcon = imageView2;
        this.playerView = playerView;
    }

    @Override
    public void H(Player player, Player.d_2 value) {
    }

    @Override
    public void M(boolean playWhenReady, int i) {
        // State 4 is the player's ended state; the preview image comes back and the video area is
        // hidden.
        if (i == 4) {
            this.previewImage.setVisibility(View.VISIBLE);
            this.videoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void S(com.google.android.exoplayer2.p_2 value, int i) {
    }

    @Override
    public void b0(boolean flag, int i) {
    }

    @Override
    public void d0(h4.k0_2 value, u4.j_2 value2) {
    }

    @Override
    public void f(Player.f_2 value, Player.f_2 value2, int i) {
    }

    @Override
    public void f0(com.google.android.exoplayer2.t_2 value) {
    }

    @Override
    public void g(int i) {
    }

    @Override
    public void h(boolean flag) {
    }

    @Override
    public void h0(PlaybackException playbackException) {
    }

    @Override
    public void i(int i) {
    }

    @Override
    public void k0(boolean isPlaying) {
        // The play icon and preview are hidden only while playing, but the video area is shown on
        // every change, paused included.
        if (isPlaying) {
            this.playIcon.setVisibility(View.GONE);
            this.previewImage.setVisibility(View.GONE);
        }
        this.playerView.setControllerHideOnTouch(true);
        this.videoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void n(com.google.android.exoplayer2.b0_2 value) {
    }

    @Override
    public void o(boolean flag) {
    }

    @Override
    public void onRepeatModeChanged(int i) {
    }

    @Override
    public void p() {
    }

    @Override
    public void q(PlaybackException playbackException) {
    }

    @Override
    public void r(Player.b_2 value) {
    }

    @Override
    public void t(com.google.android.exoplayer2.a0_2 value, int i) {
    }

    @Override
    public void x(u4.l_2 value) {
    }

    @Override
    public void y(int i) {
    }

    @Override
    public void B(MediaMetadata mediaMetadata) {
    }

    @Override
    public void F(boolean flag) {
    }
}
