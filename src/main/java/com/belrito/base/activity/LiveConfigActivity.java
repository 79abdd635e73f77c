package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import res.Ids;
import res.Layouts;

/**
 * The launcher: loads the shop's live config while {@link #loadingView} shows.
 */
public class LiveConfigActivity extends AppCompatActivity {
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_live_config);
        loadingView = findViewById(Ids.loadingView);
    }
}
