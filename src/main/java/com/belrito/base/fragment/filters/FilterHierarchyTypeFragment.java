package com.belrito.base.fragment.filters;

import com.belrito.base.fragment.BaseFragment;

/**
 * A level of the filter hierarchy (C08 writes it).
 */
public class FilterHierarchyTypeFragment extends BaseFragment {
    public String filterType;

    public void goBack() {
    }
}
