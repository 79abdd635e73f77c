/*
 * Ties a search field, a Results list fragment and a recent and popular panel together. Typing
 * asks for suggestions, while the search key or a "query" extra runs search, which hides the panel
 * and reloads Results from page 1. Results reads filterKey from this screen and its own
 * categoryId, filters and sort, which come from the intent extras, when it calls SearchService.
 * Scrolling to the bottom asks for the next page. Filter changes arrive as EventBus events and
 * reload the list, and onLoadFinished hides the progress view.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.model.Integration;
import com.belrito.base.service.ListRequestService;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.service.SearchService;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.LoadListener;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.listener.FilterResultHandler;
import app.ui.ItemsLoadCallback;
import events.SearchEvent;
import events.SearchFilterEvent;
import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The search screen: the search service lists the products that match the typed text (in a
 * collection, with the chosen filters and sort), page by page, with "N items"; until a search is
 * made, the recent and popular searches show.
 */
public class IntegrationSearchFilterActivity extends CommonSearchFilterActivity implements LoadListener {
    public static int screenId;
    public EditText searchView;
    /** The chosen filters, handed on when the search bar is tapped without a search service. */
    public Object filterData;
    /**
     * The same fragment instance is added to the layout in onCreate and is driven directly by
     * search and the event handlers.
     */
    public Results results;
    public View progressView;
    public View panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_search);
        searchView = findViewById(id.searchView);
        itemCountText = findViewById(id.itemCountText);
        progressView = findViewById(id.progressView);
        panel = findViewById(id.panelContainer);
        results = new Results();
        results.categoryId = getIntent().getStringExtra("categoryId");
        results.selectedSortKey = getIntent().getStringExtra("selectedSortKey");
        // The extra's list is copied, so filter edits on Results never change the list held by the
        // intent.
        if (getIntent().getStringArrayListExtra("selectedFilterList") != null) {
            results.selectedFilterList = new ArrayList<>(getIntent().getStringArrayListExtra("selectedFilterList"));
        }
        // filterData is the same list object as results.selectedFilterList, so it sees in-place
        // changes to that list but not a list that replaces it.
        filterData = results.selectedFilterList;
        // commitNow attaches both fragments before onCreate goes on, so a "query" search at its
        // end can call results.loadPage, which needs getActivity(), and the "panel" tag lookup in
        // onSearchEvent finds the panel.
        getSupportFragmentManager().beginTransaction().add(id.resultsContainer, results, "results")
                .add(id.panelContainer, new SearchRecentAndPopularFragments(), "panel").commitNow();
        findViewById(id.searchBar).setOnClickListener(new MultiActionClickListener3(this, 1));
        findViewById(id.filterButton).setOnClickListener(new MultiActionClickListener(results, 2));
        // Returning true consumes every editor action, not only search, so none of them falls
        // through to default handling.
        searchView.setOnEditorActionListener((view, action, event) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                search(searchView.getText().toString().trim());
            }
            return true;
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Every edit, including the setText in search, asks for suggestions, so running a
                // search also sends one suggestion request.
                suggest(text.toString());
            }
        });
        ListRequestService.loadLabels(new app.shop.support.SearchFilterCallback(this));
        // Registered only after the views and fragments exist, because both handlers use results
        // and the panel; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // A "query" extra runs its search at once, as if it had been typed and submitted.
        if (getIntent().getStringExtra("query") != null) {
            search(getIntent().getStringExtra("query"));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Searches for the text from its first page and keeps it among the recent searches. */
    public void search(String query) {
        // Set before loading, because loadPage reads filterKey from the screen and passes it to
        // both the search and its callback.
        filterKey = query;
        searchView.setText(query);
        SearchRecentAndPopularFragments.addRecentSearch(query);
        panel.setVisibility(View.GONE);
        CommonFunctions.hideKeyboard(this);
        results.loadPage(true);
    }

    /**
     * Asks for suggestions for the typed text: the Storefront's predictive search when it is on,
     * else the search service; the answer comes to the panel as a SearchResultEvent.
     */
    void suggest(String text) {
        // Both branches share this callback, which posts a SearchResultEventRunnable with the
        // success flag and the raw results on the UI thread.
        ResultCallback callback = (success, found) -> runOnUiThread(new SearchResultEventRunnable(success, found));
        if (Integration.isPredictiveSearchActive()) {
            // The GraphQL text is assembled by hand, and appendQuotedString writes the typed text
            // as the predictiveSearch query argument.
            ServiceCalls.query(GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
                root.field("predictiveSearch");
                root.buffer.append("(query:");
                GraphQlUtil.appendQuotedString(root.buffer, text);
                root.buffer.append("){queries{text}}");
            }), callback);
        } else {
            // The fallback asks for page 1 with at most 10 results, no category, an empty filter
            // list and no sort.
            SearchService.search(text, null, new ArrayList<>(), null, 1, 10, callback);
        }
    }

    /** The filters changed: the results load again. */
    @Subscribe
    public void onSearchFilterEvent(SearchFilterEvent event) {
        // A filter change always restarts from page 1 with the current filterKey.
        results.loadPage(true);
    }

    /** The tapped search bar shows the recent and popular searches. */
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        ((SearchRecentAndPopularFragments) getSupportFragmentManager().findFragmentByTag("panel")).recent.refresh();
        // The panel shows again after search hid it, and the recent list is refreshed just above
        // so it includes searches added since.
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished(boolean loaded) {
        // The spinner goes away whether or not the load succeeded.
        progressView.setVisibility(View.GONE);
    }

    /** The found products. */
    public static class Results extends BaseListFragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            recyclerView = (RecyclerView) inflater.inflate(layout.fragment_product_results, container, false);
            adapter = new Theme5ItemListAdapter(getContext());
            // Two products per row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    // hasMorePages may be null, and Boolean.TRUE.equals treats null as false;
                    // canScrollVertically(1) is false only when the list is at its bottom.
                    if (Boolean.TRUE.equals(hasMorePages) && !list.canScrollVertically(1)) {
                        loadPage(false);
                    }
                }
            });
            return recyclerView;
        }

        @Override
        public void loadPage(boolean reset) {
            IntegrationSearchFilterActivity screen = (IntegrationSearchFilterActivity) getActivity();
            // Cleared before the request so that further scroll events while it runs don't start a
            // second load of the same page.
            hasMorePages = false;
            screen.progressView.setVisibility(View.VISIBLE);
            // With reset the request is for page 1; otherwise it is for the page after pageIndex,
            // so pageIndex 2 loads page 3. The ItemsLoadCallback at the end of the chain receives
            // reset.
            SearchService.search(screen.filterKey, categoryId, selectedFilterList, selectedSortKey, reset ? 1 : pageIndex + 1, limit,
                    new SearchFilterCallback(screen, screen.filterKey, new FilterResultHandler(screen,
                            new ItemsLoadCallback(this, screen, screen.progressView, reset))));
        }
    }
}
