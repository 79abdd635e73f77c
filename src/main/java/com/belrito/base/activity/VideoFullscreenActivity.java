package com.belrito.base.activity;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * A product video in full screen (C09 writes it).
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    public ExoPlayer player;
}
