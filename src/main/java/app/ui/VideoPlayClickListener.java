/*
 * Handles a tap on a video item's play control. Non-external media play in the given ExoPlayer: it
 * is prepared, a VideoPlayEvent is posted, playback is rewound if already at the end, and then it
 * starts. Media typed "EXTERNAL_VIDEO" open ExternalVideoActivity with the media URL instead.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import org.greenrobot.eventbus.EventBus;
import playback.VideoPlayEvent;

public class VideoPlayClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final Media media;
    public final ExoPlayer player;

    public VideoPlayClickListener(ProductDetailImagePagerAdapter adapter, Media media, ExoPlayer player) {
        this.adapter = adapter;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // A null media type counts as playable in the local player.
        if (this.media.getMediaType() == null || !this.media.getMediaType().equals("EXTERNAL_VIDEO")) {
            this.player.prepare();
            EventBus.getDefault().post(new VideoPlayEvent());
            // A finished clip restarts from the start. For example, with a duration of 10000 ms
            // and a position of 10000 ms it seeks to 0. An unknown duration is reported as
            // C.TIME_UNSET, a large negative value, so it also passes this check.
            if (this.player.getDuration() <= this.player.getCurrentPosition()) {
                this.player.seekTo(0L);
            }
            this.player.setPlayWhenReady(true);
            return;
        }
        Intent intent = new Intent(this.adapter.context, ExternalVideoActivity.class);
        intent.putExtra("url", this.media.getUrl());
        this.adapter.context.startActivity(intent);
    }
}
