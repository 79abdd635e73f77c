package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

import res.Ids;
import res.Layouts;

/**
 * The checkout: its first step is the shipping address form.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View loadingView;
    /** Where the checkout goes back to ("MY_ACCOUNT"…). */
    public String returnScreen;
    /** Whether the checkout may go back a step. */
    public boolean canGoBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_checkout);
        loadingView = findViewById(Ids.loadingView);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(Ids.container, new CommonShippingFragment(), "shipping").commit();
        }
    }
}
