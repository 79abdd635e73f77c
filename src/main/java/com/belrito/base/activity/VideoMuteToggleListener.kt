package com.belrito.base.activity

import android.view.View
import android.widget.ImageView

class VideoMuteToggleListener(
    val activity: VideoFullscreenActivity,
    val iconView: ImageView,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A volume above zero counts as unmuted: a click mutes it to 0, otherwise it is restored
        // to full volume 1.
        activity.player.l0(
            if (activity.player.A > 0f) {
                0f
            } else {
                1f
            },
        )
        // The volume is read again after the change, so the icon shows the new state. Once muted,
        // the unmute button is shown.
        val request = t.h_2.j(activity)
            .j(
                if (activity.player.A > 0f) {
                    v8.drawable.video_unmute_btn
                } else {
                    v8.drawable.video_mute_btn
                },
            )
        request.B = z.b_2.ALL
        request.e(iconView)
    }
}
