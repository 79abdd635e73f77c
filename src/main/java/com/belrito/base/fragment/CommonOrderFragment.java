package com.belrito.base.fragment;

import android.view.View;

/**
 * The order list (C16 writes it).
 */
public class CommonOrderFragment extends BaseFragment {
    public View contentView;
    public View loadingView;

    public void reload() {
    }
}
