/*
 * Fills three row lists on the search panel and keeps the recent searches in shared preferences as
 * one newline-joined string under KEY. Popular rows are rebuilt from the host's filterLabels on
 * each FiltersLoadedEvent, and suggestion rows on each SearchResultEvent, both delivered by
 * EventBus while the view exists. Every row is built by addRow, whose tap passes its text to the
 * host's search; ClearAction removes the stored key after a confirming dialog.
 */
package com.belrito.base.fragment.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.DialogRefreshCallback;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.model.ProductLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import events.FiltersLoadedEvent;
import graphql.GraphQlBuilder;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;
import searchevents.SearchResultEvent;

/**
 * The search screen's suggestions: those for the typed text, the recent searches (kept on the
 * phone, newest first, which the user may clear) and the popular ones (the shop's labels). A tap
 * searches for the row.
 */
public class SearchRecentAndPopularFragments extends BaseFragment {
    static final String KEY = "recentSearches";
    public RecentSearchSection recent;
    LinearLayout popularList;
    LinearLayout suggestionList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_search_panel, container, false);
        popularList = view.findViewById(id.popularList);
        suggestionList = view.findViewById(id.suggestionList);
        recent = new RecentSearchSection(this, view);
        // Paired with the unregister in onDestroyView, so the handlers only touch views that still
        // exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The labels are loaded and sorted: they show as popular searches. */
    @Subscribe
    public void onFiltersLoaded(FiltersLoadedEvent event) {
        // Cleared first so that a second FiltersLoadedEvent replaces the popular rows instead of
        // appending duplicates.
        popularList.removeAllViews();
        // The host must be an IntegrationSearchFilterActivity; the rows follow the order of its
        // filterLabels.
        for (ProductLabel label : ((IntegrationSearchFilterActivity) getHostActivity()).filterLabels) {
            addRow(popularList, label.getName());
        }
    }

    /** The suggestions for the typed text: the predictive search's queries, or the found products' titles. */
    @Subscribe
    public void onSearchResult(SearchResultEvent event) {
        suggestionList.removeAllViews();
        // A predictive-search answer wins: its queries become the rows, and the products JSON is
        // not read.
        if (event.predictiveSearch != null) {
            for (Object query : (List<?>) event.predictiveSearch.get("queries")) {
                addRow(suggestionList, (String) ((GraphQlBuilder.Response) query).get("text"));
            }
            return;
        }
        // Otherwise each product edge's node title becomes a row; optString gives an empty string
        // for a missing title, so such a product shows an empty row.
        JSONArray edges = event.json.optJSONObject("products").optJSONArray("edges");
        for (int i = 0; i < edges.length(); i++) {
            addRow(suggestionList, edges.optJSONObject(i).optJSONObject("node").optString("title"));
        }
    }

    void addRow(LinearLayout list, String query) {
        TextView row = new TextView(getContext());
        row.setText(query);
        row.setPadding(0, 16, 0, 16);
        // The lambda captures this row's own query, so each row searches for its own text.
        row.setOnClickListener(v -> ((IntegrationSearchFilterActivity) getHostActivity()).search(query));
        list.addView(row);
    }

    public static List<String> recentSearches() {
        String saved = BelritoApplication.instance.preferences.getString(KEY, "");
        // Checked for empty because splitting an empty string yields one empty element, which
        // would show as a blank recent row; the ArrayList copy is mutable, as addRecentSearch
        // needs.
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    /** Keeps a search first among the recent ones (ten at most). */
    public static void addRecentSearch(String query) {
        List<String> searches = recentSearches();
        // Removing an equal entry first keeps each query once; for example, stored [b, a, c] plus
        // a new "a" becomes [a, b, c].
        searches.remove(query);
        searches.add(0, query);
        // Only the ten newest are written, so an eleventh query drops the oldest; the on-screen
        // recent list is not redrawn here but by RecentSearchSection.refresh.
        BelritoApplication.instance.preferences.edit().putString(KEY, String.join("\n", searches.subList(0, Math.min(10, searches.size())))).apply();
    }

    /** The recent searches with their clear button. */
    public static class RecentSearchSection {
        public final SearchRecentAndPopularFragments outer;
        final LinearLayout list;

        RecentSearchSection(SearchRecentAndPopularFragments outer, View view) {
            this.outer = outer;
            list = view.findViewById(id.recentList);
            view.findViewById(id.clearButton).setOnClickListener(new ClearAction(this));
            refresh();
        }

        public void refresh() {
            list.removeAllViews();
            for (String query : recentSearches()) {
                outer.addRow(list, query);
            }
        }

        /** Asks, then forgets the recent searches. */
        public static class ClearAction implements View.OnClickListener {
            public final RecentSearchSection outer;

            ClearAction(RecentSearchSection outer) {
                this.outer = outer;
            }

            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                AlertDialog dialog = new AlertDialog.Builder(context).setMessage(string.clear_recent_searches_question).create();
                DialogRefreshCallback callback = new DialogRefreshCallback(this, dialog);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(string.clear), (d, which) -> {
                    // With KEY removed, recentSearches falls back to the empty default and returns
                    // an empty list.
                    BelritoApplication.instance.preferences.edit().remove(KEY).apply();
                    // onComplete gets true only after the removal, and false from Cancel.
                    callback.onComplete(true);
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(string.button_title_cancel), (d, which) -> callback.onComplete(false));
                dialog.show();
            }
        }
    }
}
