/*
 * Builds a paged list of collections from the fragment_all_collections layout, using the layout
 * manager, adapter and page callback that each subclass supplies. onCreateView wires the list,
 * reads the optional menuId argument and requests page 0. A scroll listener then requests each
 * following page once hasNextPage is set and the list cannot scroll any further down. The paging
 * fields are public, so the fragment and its callbacks share them.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.service.ListRequestService;
import com.belrito.base.util.BooleanCallback;

import java.util.ArrayList;

import loading.LoadingView;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A page of all the store's collections, loaded page by page: the full-screen loader covers the
 * first page, the small one at the bottom the later ones.
 */
public abstract class AllCollectionFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LoadingView loadingView;
    public RelativeLayout loadingLayout;
    /**
     * Final, so every callback a subclass creates is handed this same list that the adapter shows.
     */
    public final ArrayList<Object> collectionItems = new ArrayList<>();
    public int page;
    public String menuId;
    public String cursor;
    public boolean hasNextPage;

    /** The list's layout and adapter. */
    protected abstract RecyclerView.LayoutManager layoutManager();

    /**
     * Called once, in onCreateView. Subclasses return a field, so the callbacks update the same
     * adapter the list holds.
     */
    protected abstract RecyclerView.Adapter<?> adapter();

    /** What the loaded page goes to. */
    protected abstract BooleanCallback pageCallback();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_all_collections, container, false);
        recyclerView = view.findViewById(id.collectionList);
        loadingView = view.findViewById(id.loadingView);
        loadingLayout = view.findViewById(id.loadingLayout);
        menuId = getArguments() == null ? null : getArguments().getString("menuId");
        recyclerView.setLayoutManager(layoutManager());
        recyclerView.setAdapter(adapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom edge. hasNextPage starts false, so
                // no further page is asked for until something sets it.
                if (hasNextPage && !list.canScrollVertically(1)) {
                    // Incremented before loading, so loadPage sees page 1 or more and shows the
                    // small bottom loader instead of the full-screen one.
                    page++;
                    loadPage();
                }
            }
        });
        loadPage();
        return view;
    }

    /** Loads the next page of collections. */
    public void loadPage() {
        if (page == 0) {
            loadingView.show();
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        ListRequestService.loadCollections(this, pageCallback());
    }
}
