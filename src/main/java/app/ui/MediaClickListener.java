package app.ui;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.model.Media;
import events.VideoClickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a VideoClickEvent carrying the media and the player position read at the moment of the tap.
 */
public final class MediaClickListener implements View.OnClickListener {

    public final PlayerView playerView;
    public final Media media;
    public final ExoPlayer player;

    public MediaClickListener(PlayerView playerView, Media media,
            ExoPlayer player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // Called before the position read, so the read sees its effect.
        player.pause();
        EventBus.getDefault().post(new VideoClickEvent(media, player.getCurrentPosition()));
    }
}
