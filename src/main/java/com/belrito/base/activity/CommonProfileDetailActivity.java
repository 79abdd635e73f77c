package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.fragment.CommonEditProfileFragment;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A page of the account, by the profile row that opened it ("from"): TYPE_PROFILE edits the
 * customer's names and phone.
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {
    public android.view.View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_checkout);
        loadingView = findViewById(id.loadingView);
        // This runs only on a first creation, because after a restore the fragment manager already
        // holds the "profile" fragment and a second one would stack on it. Other "from" values add
        // nothing.
        if (savedInstanceState == null && "TYPE_PROFILE".equals(getIntent().getStringExtra("from"))) {
            getSupportFragmentManager().beginTransaction().replace(id.container, new CommonEditProfileFragment(), "profile").commit();
        }
    }
}
