package com.belrito.base.activity;

import android.os.Bundle;

/**
 * The zoom viewer of a product's image: zoomed out below its size, it closes when the fingers
 * lift (not when opened from the chat).
 */
public class Theme2ShowPhotoActivity extends CommonShowPhotoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate, which must set photoView first.
        photoView.setOnTouchListener(new ZoomBackTouchListener(this));
    }
}
