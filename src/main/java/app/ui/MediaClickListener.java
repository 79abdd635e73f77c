package app.ui;

import android.view.View;

import bus.EventDispatcher;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.model.Media;
import events.PlayerEvent;

/**
 * Sends a PlayerEvent carrying the media and the player position read at the moment of the tap.
 */
public final class MediaClickListener implements View.OnClickListener {

    public final PlayerView playerView;
    public final Media media;
    public final com.google.android.exoplayer2.w_2 player;

    public MediaClickListener(PlayerView playerView, Media media,
            com.google.android.exoplayer2.w_2 player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        PlayerView playerView = this.playerView;
        Media media = this.media;
        com.google.android.exoplayer2.w_2 player = this.player;
        PlayerEvent event = new PlayerEvent(playerView);
        event.media = media;
        // Called before the position read, so the read sees its effect.
        player.z();
        event.position = player.S();
        EventDispatcher.getDefault().post(event);
    }
}
