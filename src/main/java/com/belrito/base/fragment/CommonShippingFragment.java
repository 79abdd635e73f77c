package com.belrito.base.fragment;

import android.view.View;

/**
 * The shipping address form (C13 writes it).
 */
public class CommonShippingFragment extends BaseFragment {
    public View nextButton;
    public com.belrito.base.activity.CommonCheckoutActivity checkoutActivity;
}
