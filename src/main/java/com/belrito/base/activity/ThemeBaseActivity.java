package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A themed screen that shows its content as fragments in {@link #container}.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {
    public FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses change the layout through contentLayout(), but it must contain the container
        // id.
        setContentView(contentLayout());
        container = findViewById(id.container);
    }

    /** The screen's layout, which has the fragment container. */
    protected int contentLayout() {
        return layout.activity_theme_base;
    }

    /** Shows the fragment of a menu row (its id and position) in the container. */
    public void openFragment(int containerId, ThemeBaseActivity activity, Fragment fragment, String menuId, Short index) {
        // replace removes whatever fragment is in the container, and the menu id becomes the new
        // fragment's tag.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, menuId).commit();
    }

    /** Opens the screen again, e.g. after the language or currency changed. */
    public void reloadContent() {
        // Starts the same intent, extras included, then finishes, so the screen is rebuilt in
        // place.
        startActivity(getIntent());
        finish();
    }
}
