package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment;

/**
 * The customer's loyalty points and rewards: the loyalty page of the store's programme.
 */
public class CommonLoyaltyActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CommonLoyaltyFragment()).commit();
        }
    }
}
