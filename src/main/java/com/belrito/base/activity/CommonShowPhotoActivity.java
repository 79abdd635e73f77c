package com.belrito.base.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.ortiz.touchview.TouchImageView;

import res.Ids;
import res.Layouts;

/**
 * One photo ("url") on its own, to zoom with two fingers; the close button goes back. "from" says
 * which screen opened it.
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {
    public TouchImageView photoView;
    public String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_show_photo);
        from = getIntent().getStringExtra("from");
        photoView = findViewById(Ids.photoView);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(photoView);
        findViewById(Ids.closeButton).setOnClickListener(new CloseClickListener(this, 0));
    }
}
