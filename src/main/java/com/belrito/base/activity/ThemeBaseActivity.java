package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import res.Ids;
import res.Layouts;

/**
 * A themed screen that shows its content as fragments in {@link #container}.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {
    public FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_theme_base);
        container = findViewById(Ids.container);
    }

    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    /** Builds the screen again, e.g. after the language or currency changed. */
    public void reloadContent() {
        recreate();
    }
}
