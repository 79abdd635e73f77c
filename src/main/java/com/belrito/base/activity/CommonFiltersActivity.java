/*
 * Shows the facets of a product search with the values chosen so far, and returns the chosen
 * filters on Apply. selectedFilterList holds entries of the form "facet:value" and is the state
 * every step shares. load runs the search with it through SearchService, and FilterResultCallback
 * is given a loader that calls showFacets, which draws from count and filters. Facet fragments
 * edit the list through removeSelectedFilter, applyFilter and onFilterTypeSelected; a change sets
 * isFilterChanged, and the list reloads once the back stack changes.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.service.SearchService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * The filters of a product list: the search service's facets (brand, colour, product type) with
 * the chosen values; a facet opens its values; Apply hands the chosen "name:value" filters back.
 */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public List items;
    public List filters;
    public int count;
    public List originalFilters;
    public String key;
    public Boolean flag;
    /**
     * Starts empty, so an intent without the extra means no filters.
     */
    public ArrayList<String> selectedFilterList = new ArrayList<>();
    public boolean isFilterChanged;
    LinearLayout facetList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_filters);
        facetList = findViewById(id.facetList);
        if (getIntent().getStringArrayListExtra("selectedFilterList") != null) {
            // A copy, so edits here leave the intent's list untouched.
            selectedFilterList = new ArrayList<>(getIntent().getStringArrayListExtra("selectedFilterList"));
        }
        findViewById(id.applyButton).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("selectedFilterList", selectedFilterList));
            finish();
        });
        // The reload happens only after a change, and the flag is cleared first so a later pop
        // without edits does not search again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (isFilterChanged) {
                isFilterChanged = false;
                load();
            }
        });
        load();
    }

    /** Asks the search service how many products of the search the chosen filters leave, with the facets. */
    void load() {
        SearchService.search(getIntent().getStringExtra("query"), getIntent().getStringExtra("categoryId"), selectedFilterList, null, 1, 1,
                new FilterResultCallback(this, loaded -> showFacets(), 0));
    }

    void showFacets() {
        ((TextView) findViewById(id.itemCountText)).setText(count + " " + getString(string.search_filter_text_items));
        facetList.removeAllViews();
        // A null facet list draws no rows.
        for (Object facet : filters == null ? new ArrayList<>() : filters) {
            String name = ((JSONObject) facet).optString("name");
            List<String> chosen = new ArrayList<>();
            for (String filter : selectedFilterList) {
                // Matching on name plus ":" keeps facet "color" from taking "colorway:red"; for
                // example "vendor:Acme" under facet "vendor" adds "Acme".
                if (filter.startsWith(name + ":")) {
                    chosen.add(filter.substring(name.length() + 1));
                }
            }
            TextView row = new TextView(this);
            // The label comes from a string resource named "facet_" plus the facet name; chosen
            // values follow, such as ": Acme, Zed".
            row.setText(getString(getResources().getIdentifier("facet_" + name, "string", getPackageName()))
                    + (chosen.isEmpty() ? "" : ": " + String.join(", ", chosen)));
            row.setPadding(16, 24, 16, 24);
            row.setOnClickListener(v -> open(name, facet.toString()));
            facetList.addView(row);
        }
    }

    void open(String name, String facet) {
        // "color" and "vendor" have their own screens; every other facet uses the hierarchy
        // screen.
        Fragment fragment = name.equals("color") ? new FilterColorTypeFragment()
                : name.equals("vendor") ? new FilterVendorTypeFragment() : new FilterHierarchyTypeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("facet", facet);
        fragment.setArguments(arguments);
        // Adding to the back stack lets back return to this list and fires the listener above.
        getSupportFragmentManager().beginTransaction().add(id.container, fragment, name).addToBackStack(name).commit();
    }

    /** Drops the chosen values of one facet. */
    public void removeSelectedFilter(String name) {
        selectedFilterList.removeIf(filter -> filter.startsWith(name + ":"));
    }

    /** The brand picks take the place of the chosen brands. */
    public void applyFilter(List picks) {
        // Popping the brand screen changes the back stack, so the list reloads with the new picks.
        removeSelectedFilter("vendor");
        selectedFilterList.addAll(picks);
        isFilterChanged = true;
        onBackPressed();
    }

    /** A product type was picked (or none): it takes the place of the chosen one. */
    public void onFilterTypeSelected(String filterType) {
        // null clears the product type; nothing is popped here, so the reload waits for the next
        // back stack change.
        removeSelectedFilter("productType");
        if (filterType != null) selectedFilterList.add("productType:" + filterType);
        isFilterChanged = true;
    }
}
