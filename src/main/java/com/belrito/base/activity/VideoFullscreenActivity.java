/*
 * Plays one product video full screen in an ExoPlayer that lives as long as the activity: it is
 * built and started in onCreate, wired to the control buttons, and released in onDestroy.
 */
package com.belrito.base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A product video in full screen, from the position it had in the pager ("media", "media_position"):
 * play (again from the start at its end), 10 s back and forward, mute.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    public ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_video_fullscreen);
        Media media = (Media) getIntent().getSerializableExtra("media");
        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(id.playerView)).setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(media.getUrl())));
        player.prepare();
        // Seeking after prepare resumes where the pager left off; without the extra, playback
        // starts at 0 ms.
        player.seekTo(getIntent().getLongExtra("media_position", 0L));
        // Playback starts by itself once enough is buffered, with no tap on play.
        player.setPlayWhenReady(true);
        findViewById(id.playButton).setOnClickListener(new ActionClickListener2(this, 2));
        findViewById(id.rewindButton).setOnClickListener(new ShareOrOpenClickListener(player, 2));
        findViewById(id.forwardButton).setOnClickListener(new NavigationClickListener2(this, 2));
        ImageView muteButton = findViewById(id.muteButton);
        muteButton.setOnClickListener(new VideoMuteToggleListener(this, muteButton));
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's resources, and the player must not be used after this.
        player.release();
        super.onDestroy();
    }
}
