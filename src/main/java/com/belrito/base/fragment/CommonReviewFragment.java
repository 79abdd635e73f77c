package com.belrito.base.fragment;

import android.view.View;

/**
 * A product's reviews (C17 writes it).
 */
public class CommonReviewFragment extends BaseFragment {
    public View progressView;
    public View reviewButton;
}
