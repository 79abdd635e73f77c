/*
 * Toggles a fullscreen video between muted and full volume on each click and swaps the icon to
 * match. The icon is chosen after the volume changes, so a newly unmuted player at volume 1 shows
 * video_mute_btn and a muted one shows video_unmute_btn.
 */
package com.belrito.base.activity

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belrito.R

class VideoMuteToggleListener(
    val activity: VideoFullscreenActivity,
    val iconView: ImageView,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.player.setVolume(
            if (activity.player.volume > 0f) {
                0f
            } else {
                1f
            },
        )
        val request = Glide.with(activity)
            .load(
                if (activity.player.volume > 0f) {
                    R.drawable.video_mute_btn
                } else {
                    R.drawable.video_unmute_btn
                },
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        request.into(iconView)
    }
}
