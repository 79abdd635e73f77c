package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.NavigationEvent;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The checkout: the shipping address form, then the store's web checkout page.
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
        setContentView(layout.activity_checkout);
        loadingView = findViewById(id.loadingView);
        if (savedInstanceState == null) {
            // Only on first creation, so a recreated activity keeps its restored fragment and does
            // not get a second one.
            getSupportFragmentManager().beginTransaction().replace(id.container, new CommonShippingFragment(), "shipping").commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so a navigation event posted while the screen is stopped
        // does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The address is saved: the checkout goes on to the store's web checkout page of the cart. */
    @Subscribe
    public void onNavigation(NavigationEvent event) {
        // Events of other steps are ignored.
        if ("shipping".equals(event.step)) {
            loadingView.setVisibility(View.GONE);
            graphql.GraphQlBuilder.Response cart = com.belrito.BelritoApplication.instance.cart;
            // With no cart, the loader is hidden and nothing opens.
            if (cart != null) {
                startActivity(new android.content.Intent(this, CommonWebCheckoutActivity.class).putExtra("url", (String) cart.get("checkoutUrl")));
            }
        }
    }
}
