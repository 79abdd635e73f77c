/*
 * Builds the brand (vendor) filter screen from the shared filter-values layout: the back button is
 * hidden, FilterColorTypeFragment.listValues fills the rows from this fragment and its
 * selectedItems list, and Done gets a MultiActionClickListener3 with action code 2.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrito.base.activity.MultiActionClickListener3;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The brands to tick; Apply puts them in place of the chosen brands.
 */
public class FilterVendorTypeFragment extends BaseFragment {
    /**
     * This list object is handed to listValues in onCreateView, so assigning a new list afterwards
     * would leave that call's rows tied to the old one.
     */
    public List<String> selectedItems = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_filter_values, container, false);
        view.findViewById(id.backButton).setVisibility(View.GONE);
        FilterColorTypeFragment.listValues(this, view, selectedItems);
        view.findViewById(id.doneButton).setOnClickListener(new MultiActionClickListener3(this, 2));
        return view;
    }
}
