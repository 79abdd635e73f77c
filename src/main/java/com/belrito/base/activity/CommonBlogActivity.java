/*
 * Names the screen after the "blogName" extra and fills the window's content area with a blog
 * fragment targeted at the "blogId" extra.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.theme5.activity.Theme5MainActivity;

/**
 * A blog ("blogId", "blogName") and its articles.
 */
public class CommonBlogActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("blogName"));
        // A recreated activity gets its fragment back from saved state, so it is added only on a
        // first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    Theme5MainActivity.withTarget(new CommonBlogFragment(), getIntent().getStringExtra("blogId"))).commit();
        }
    }
}
