package com.belrito.base.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.b0_2
import com.google.android.exoplayer2.p_2
import com.google.android.exoplayer2.t_2
import com.google.android.exoplayer2.ui.PlayerView
import h4.k0_2
import u4.j_2
import u4.l_2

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
) : Player.c {

    override fun f0(length: t_2) {
    }

    /**
     * State 4 is playback ended, which hides the layout. Other states change nothing.
     */
    override fun M(ready: Boolean, playbackStare: Int) {
        when (playbackStare) {
            4 -> layout.visibility = View.GONE // Ended
        }
    }

    override fun k0(isPlaying: Boolean) {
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
    override fun i(repeatMode: Int) {

    }

    override fun t(
        timeline: a0_2,
        reason: Int,
    ) {

    }

    override fun f(
        oldPosition: Player.f_2,
        newPosition: Player.f_2,
        reason: Int,
    ) {

    }

    override fun p() {

    }

    override fun x(trackSelectionParameters: l_2) {

    }

    override fun y(state: Int) {

    }

    override fun n(playbackParameters: b0_2) {

    }

    override fun o(shuffleModeEnabled: Boolean) {

    }

    override fun B(mediaMetadata: MediaMetadata) {

    }

    override fun h0(error: PlaybackException) {

    }

    override fun r(state: Player.b_2) {

    }

    override fun d0(
        trackGroup: k0_2,
        trackSelections: j_2,
    ) {

    }

    override fun H(
        player: Player,
        events: Player.d_2,
    ) {

    }

    override fun g(state: Int) {

    }

    override fun q(error: PlaybackException) {

    }

    override fun h(mediaItem: Boolean) {

    }

    override fun b0(
        ready: Boolean,
        reason: Int,
    ) { }

    override fun S(
        mediaItem: p_2,
        reason: Int,
    ) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) { }

    override fun F(shuffleModeEnabled: Boolean) { }
}
