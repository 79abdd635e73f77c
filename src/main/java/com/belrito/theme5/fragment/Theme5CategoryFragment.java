/*
 * Shows products in a two-column grid and loads them a page at a time from one of three sources:
 * the label list service when listId is set, the search service when filters are chosen, or else a
 * GraphQL products query over the whole catalog or one collection. Scrolling to the bottom while
 * hasMorePages is true loads the next page. Choosing a sort stores two things and then reloads
 * from the first page: the key object, which the GraphQL query uses, and a text key, which the
 * other two sources use.
 */
package com.belrito.theme5.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ActionClickListener2;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.MultiActionClickListener;
import com.belrito.base.activity.SearchFilterResultTask;
import com.belrito.base.activity.NavigationClickListener;
import com.belrito.base.activity.NavigationClickListener2;
import com.belrito.base.activity.ResponseCallback;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.model.SortKey;
import com.belrito.base.service.ListRequestService;
import com.belrito.base.service.SearchService;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.FilterListener;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.base.service.ServiceCalls;

import java.util.ArrayList;
import java.util.List;

import app.shop.support.ProductsQueryCallback;
import app.ui.ItemsLoadCallback;
import app.ui.ListLoadCallback;
import graphql.GraphQlBuilder;
import graphql.GraphQlUtil;
import parsers.ProductListParser;
import com.belrito.R.id;
import com.belrito.R.layout;
import graphql.GraphResponse;

/**
 * A theme-5 product list: a collection's products, a label's, or all of them, page by page, with the sort,
 * category and filter buttons.
 */
public class Theme5CategoryFragment extends BaseListFragment implements ResponseCallback {
    /** The sort choices: their names and keys. */
    public static final String[] SORT_NAMES = {"Önerilen", "Fiyat: artan", "Fiyat: azalan", "İsim: A-Z", "En çok satanlar"};
    /**
     * The order matches SORT_NAMES, so the dialog uses the same index in both arrays. Entry 0 has
     * a null key, and entry 2 is price with reverse set.
     */
    public static final SortKey[] SORT_KEYS = {new SortKey(null, null), new SortKey(GraphQlBuilder.SortOrder.PRICE, false),
            new SortKey(GraphQlBuilder.SortOrder.PRICE, true), new SortKey(GraphQlBuilder.SortOrder.TITLE, false),
            new SortKey(GraphQlBuilder.SortOrder.BEST_SELLING, false)};
    /**
     * Only the GraphQL path reads this. It starts as entry 0, whose null key also leaves
     * selectedSortKey null once chosen.
     */
    public SortKey sortKey = SORT_KEYS[0];
    public View progressView;
    /** The list's chosen filters (the same list as selectedFilterList). */
    public List filterList = selectedFilterList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_theme5_category, container, false);
        // The arguments bundle must be present. A null listId turns label paging off, and a null
        // categoryId means the whole catalog.
        categoryId = getArguments().getString("categoryId");
        categoryName = getArguments().getString("categoryName");
        listId = getArguments().getString("listId");
        recyclerView = view.findViewById(id.productList);
        progressView = view.findViewById(id.progressView);
        adapter = new Theme5ItemListAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        view.findViewById(id.sortButton).setOnClickListener(new ActionClickListener2(this, 4));
        view.findViewById(id.filterButton).setOnClickListener(new NavigationClickListener2(this, 3));
        view.findViewById(id.categoryButton).setOnClickListener(new NavigationClickListener(this, 2));
        view.findViewById(id.searchButton).setOnClickListener(new MultiActionClickListener(this, 4));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                // canScrollVertically(1) is false once the last row is in view. Each load clears
                // hasMorePages first, so repeated scroll events start no new load until an answer
                // sets it true again.
                if (Boolean.TRUE.equals(hasMorePages) && !list.canScrollVertically(1)) {
                    loadPage(false);
                }
            }
        });
        // The first load runs on creation and starts from page one.
        loadPage(true);
        return view;
    }

    /** Loads the first page again (reset) or the next one, in the chosen order. */
    @Override
    public void loadPage(boolean reset) {
        hasMorePages = false;
        progressView.setVisibility(View.VISIBLE);
        // This is checked first, so a label list ignores any chosen filters.
        if (listId != null) {
            // A label's list comes from the app's API, by cursor or by page number.
            pageIndex = reset ? 1 : pageIndex + 1;
            // With page paging the cursor is the page number as text, so the third page sends "3".
            // With cursor paging, a reset sends null and a next page reads
            // products.pageInfo.endCursor from the previous answer kept in jsonResponse.
            cursor = !Integration.usesCursorPaging() ? String.valueOf(pageIndex)
                    : reset ? null : jsonResponse.optJSONObject("products").optJSONObject("pageInfo").optString("endCursor");
            // This source takes the order as text, from selectedSortKey.
            sortType = selectedSortKey;
            ListRequestService.loadLabels(new ListLoadCallback(this, progressView, reset));
            return;
        }
        if (!selectedFilterList.isEmpty()) {
            // Filtered, the list comes from the search service, by page number.
            SearchService.search(null, categoryId, selectedFilterList, selectedSortKey, reset ? 1 : pageIndex + 1, limit,
                    (success, results) -> getHostActivity().runOnUiThread(new SearchFilterResultTask(getHostActivity(), success, results, null,
                            new ItemsLoadCallback(this, null, progressView, reset))));
            return;
        }
        // pageToken holds the cursor of the last product of the previous page. A null value starts
        // from the beginning.
        String after = reset ? null : pageToken;
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), root -> {
            ProductsQueryCallback products = new ProductsQueryCallback(sortKey, after, 1);
            if (categoryId == null) {
                products.appendProductsQuery(root);
                return;
            }
            // For a collection, the products selection sits inside collection(id:…){…}, so the
            // answer carries them under collection.products.
            root.field("collection");
            root.buffer.append("(id:");
            GraphQlUtil.appendQuotedString(root.buffer, categoryId);
            root.buffer.append("){");
            products.appendProductsQuery(new GraphQlBuilder.CartBuilder(root.buffer));
            root.buffer.append('}');
        });
        ServiceCalls.query(query, (success, results) -> {
            // On failure data is null, so page is null: no items are added, the list is still
            // cleared on reset, and hasMorePages stays false.
            GraphQlBuilder.Response data = success ? ((GraphResponse<?>) results[0]).data : null;
            GraphQlBuilder.Response page = data == null ? null : (GraphQlBuilder.Response) (categoryId == null ? data.get("products")
                    : ((GraphQlBuilder.Response) data.get("collection")).get("products"));
            List<Object> items = new ArrayList<>();
            if (page != null) {
                for (Object edge : (List<?>) page.get("edges")) {
                    items.add(ProductListParser.parseProduct((GraphQlBuilder.Response) ((GraphQlBuilder.Response) edge).get("node")));
                    // Each edge overwrites this, so it ends as the cursor of the last product. An
                    // empty page leaves it unchanged.
                    pageToken = (String) ((GraphQlBuilder.Response) edge).get("cursor");
                }
            }
            // The adapter and hasMorePages change only on the main thread.
            getHostActivity().runOnUiThread(() -> {
                progressView.setVisibility(View.GONE);
                if (reset) {
                    ((Theme5ItemListAdapter) adapter).clearItems();
                }
                ((Theme5ItemListAdapter) adapter).addItems(items);
                // Only a true hasNextPage lets the scroll listener load again.
                hasMorePages = page != null && (Boolean) ((GraphQlBuilder.Response) page.get("pageInfo")).get("hasNextPage");
            });
        });
    }

    /** The sort chooser. */
    public void openSorting() {
        // which is the tapped row, and it indexes both arrays.
        new AlertDialog.Builder(getContext()).setItems(SORT_NAMES,
                (dialog, which) -> onResponse(which, SORT_NAMES[which], SORT_KEYS[which], null)).show();
    }

    /** A sort was chosen: the list loads again in that order. */
    @Override
    public void onResponse(int type, String responseMessage, SortKey sortKey, FilterListener filterListener) {
        this.sortKey = sortKey;
        // For example, entry 2 (price, reverse true) gives the key's text plus _REVERSE, entry 1
        // gives the text alone, and entry 0 gives null.
        selectedSortKey = sortKey.sortKey == null ? null : sortKey.sortKey + (Boolean.TRUE.equals(sortKey.reverse) ? "_REVERSE" : "");
        loadPage(true);
    }

    public boolean isSortSelected() {
        // This is false after entry 0 is chosen and true after any other entry.
        return selectedSortKey != null;
    }

    /** The filters of this list. */
    public void openFilters() {
        // Sends the category, its name and the chosen filters. The answer comes back under request
        // code 100.
        startActivityForResult(new Intent(getContext(), CommonFiltersActivity.class).putExtra("categoryId", categoryId)
                .putExtra("selectedFilterList", selectedFilterList)
                .putExtra("categoryName", categoryName), 100);
    }

    /** The category button: the list's filters. */
    public void handleClick() {
        openFilters();
    }
}
