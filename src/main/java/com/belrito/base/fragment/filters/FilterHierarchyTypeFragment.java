/*
 * Lets the user pick one product type from the facet handed over in the arguments. Its values and
 * labels are read with FilterColorTypeFragment's helpers. A click stores the picked value in
 * filterType, and the Back and Done buttons act through their listeners. goBack leaves by popping
 * the parent back stack.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.belrito.base.activity.ActionClickListener2;
import com.belrito.base.activity.NavigationClickListener;
import com.belrito.base.fragment.BaseFragment;

import org.json.JSONArray;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The product types, one to pick; Apply makes it the chosen type, Back leaves it as it was.
 */
public class FilterHierarchyTypeFragment extends BaseFragment {
    /**
     * Null until a radio button is tapped; it then holds that button's raw value, without the
     * count.
     */
    public String filterType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_filter_values, container, false);
        RadioGroup group = new RadioGroup(getContext());
        JSONArray values = FilterColorTypeFragment.facet(this).optJSONArray("values");
        for (int i = 0; i < values.length(); i++) {
            String type = values.optJSONObject(i).optString("value");
            RadioButton button = new RadioButton(getContext());
            // Each label reads as the value followed by its product count, for example "Shirts
            // (12)".
            button.setText(FilterColorTypeFragment.label(values.optJSONObject(i)));
            button.setOnClickListener(v -> filterType = type);
            // Putting every button in one RadioGroup keeps a single type checked at a time.
            group.addView(button);
        }
        ((ViewGroup) view.findViewById(id.valueList)).addView(group);
        view.findViewById(id.backButton).setOnClickListener(new NavigationClickListener(this, 1));
        view.findViewById(id.doneButton).setOnClickListener(new ActionClickListener2(this, 3));
        return view;
    }

    public void goBack() {
        // Returns to the previous entry on the parent fragment manager's back stack.
        getParentFragmentManager().popBackStack();
    }
}
