package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

import com.belrito.base.activity.BelritoBaseActivity;

/**
 * The base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Null while the fragment is not attached. The cast fails on a host that is not a
     * BelritoBaseActivity.
     */
    public BelritoBaseActivity getHostActivity() {
        return (BelritoBaseActivity) getActivity();
    }
}
