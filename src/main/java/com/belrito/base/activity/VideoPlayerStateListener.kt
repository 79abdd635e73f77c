package com.belrito.base.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Player listener that shows the layout and overlay once playback starts, hiding the
 * placeholder and thumbnail while playing, and hides the layout when playback ends.
 */
class VideoPlayerStateListener(
    val layout: RelativeLayout,
    val placeholder: ImageView,
    val thumbnail: ImageView,
    val playerView: PlayerView,
    val overlay: ImageView
) : Player.Listener {

    /**
     * Playback ended hides the layout. Other states change nothing.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> layout.visibility = View.GONE
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Placeholder and thumbnail are hidden only while playing. The layout and overlay are
        // shown on every playing-state change, stopping included.
        if (isPlaying) {
            placeholder.visibility = View.GONE
            thumbnail.visibility = View.GONE
        }
        playerView.setControllerHideOnTouch(true)
        layout.visibility = View.VISIBLE
        overlay.visibility = View.VISIBLE
    }
}
