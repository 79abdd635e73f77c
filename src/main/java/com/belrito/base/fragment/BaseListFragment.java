package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A product list that loads page by page: its category, sort and paging state.
 */
public class BaseListFragment extends BaseFragment {
    public static final String TAG = "BaseListFragment";
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public String categoryId;
    public String categoryName;
    public String selectedSortKey;
    public Boolean hasMorePages;
    public String pageToken;
    public int pageIndex;
}
