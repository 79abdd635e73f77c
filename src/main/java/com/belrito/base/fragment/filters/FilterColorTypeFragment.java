package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.MultiActionClickListener;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A facet's values to tick, each with its product count; Apply puts the ticked ones in place of the
 * facet's chosen values. Used for colours.
 */
public class FilterColorTypeFragment extends BaseFragment {
    public String filterName;
    public List<String> selectedFilterList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_filter_values, container, false);
        // This screen has no Back button.
        view.findViewById(id.backButton).setVisibility(View.GONE);
        // The facet's name is kept; the ticked values fill selectedFilterList.
        filterName = listValues(this, view, selectedFilterList);
        view.findViewById(id.doneButton).setOnClickListener(new MultiActionClickListener(this, 3));
        return view;
    }

    /**
     * Lists the fragment's facet values as check boxes in the view, ticked as chosen on the filters
     * screen; picks holds the ticked ones as "name:value". Returns the facet's name.
     */
    static String listValues(BaseFragment fragment, View view, List<String> picks) {
        // A "facet" argument that isn't JSON ends in an IllegalArgumentException.
        JSONObject facet = facet(fragment);
        String name = facet.optString("name");
        // The facet must carry a "values" array; without it values is null.
        JSONArray values = facet.optJSONArray("values");
        for (int i = 0; i < values.length(); i++) {
            // For example facet "color" and value "Red" give "color:Red".
            String filter = name + ":" + values.optJSONObject(i).optString("value");
            CheckBox box = new CheckBox(fragment.getContext());
            box.setText(label(values.optJSONObject(i)));
            // The host must be CommonFiltersActivity, whose chosen filters decide the first ticks.
            box.setChecked(((CommonFiltersActivity) fragment.getActivity()).selectedFilterList.contains(filter));
            if (box.isChecked()) {
                picks.add(filter);
            }
            box.setOnCheckedChangeListener((button, checked) -> {
                // Removed before adding, so a value is never held twice, whatever order the
                // changes come in.
                picks.remove(filter);
                if (checked) {
                    picks.add(filter);
                }
            });
            ((LinearLayout) view.findViewById(id.valueList)).addView(box);
        }
        return name;
    }

    /** The facet that the filters screen handed over: its name and values with their counts. */
    static JSONObject facet(BaseFragment fragment) {
        try {
            return new JSONObject(fragment.getArguments().getString("facet"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String label(JSONObject value) {
        // For example "Red (12)"; a missing count shows as 0.
        return value.optString("value") + " (" + value.optInt("count") + ")";
    }
}
