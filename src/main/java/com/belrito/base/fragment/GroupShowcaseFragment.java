package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A group of showcases (C20 writes it).
 */
public class GroupShowcaseFragment extends BaseFragment {
    public RecyclerView recyclerView;
}
