package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.fragment.CommonEditProfileFragment;

import res.Ids;
import res.Layouts;

/**
 * A page of the account, by the profile row that opened it ("from"): TYPE_PROFILE edits the
 * customer's names and phone.
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {
    public android.view.View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_checkout);
        loadingView = findViewById(Ids.loadingView);
        if (savedInstanceState == null && "TYPE_PROFILE".equals(getIntent().getStringExtra("from"))) {
            getSupportFragmentManager().beginTransaction().replace(Ids.container, new CommonEditProfileFragment(), "profile").commit();
        }
    }
}
