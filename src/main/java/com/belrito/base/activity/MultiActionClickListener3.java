/*
 * Dispatches a click by mode to one of four unrelated targets. Mode 0 backs out of order detail,
 * and mode 1 focuses search and posts a SearchEvent. Mode 2 applies the vendor-type fragment's
 * selection to its host filters screen, and any other mode dismisses an AlertDialogHelper's
 * dialog. The target passed in must be of the type its mode expects.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;

import events.SearchEvent;
import org.greenrobot.eventbus.EventBus;

public final class MultiActionClickListener3 implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            	CommonOrderDetailActivity commonOrderDetailActivity = (CommonOrderDetailActivity) this.target;
            	commonOrderDetailActivity.onBackPressed();
                return;
            case 1:
            	IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
            	integrationSearchFilterActivity.searchView.requestFocus();
            	CommonFunctions.showKeyboard(integrationSearchFilterActivity);
            	// With search enabled only a "SEARCH" event is posted; otherwise a "FILTER" event
            	// carries the activity's filter data to its EventBus subscribers.
            	if (Integration.isSearchEnabled()) {
            		EventBus.getDefault().post(new SearchEvent("SEARCH"));
            	} else {
            		EventBus bus = EventBus.getDefault();
            		SearchEvent event = new SearchEvent("FILTER");
            		event.data = integrationSearchFilterActivity.filterData;
            		bus.post(event);
            	}
            	return;
            case 2:
            	// The fragment's host activity must be a CommonFiltersActivity for the cast below
            	// to succeed.
            	FilterVendorTypeFragment filterVendorTypeFragment = (FilterVendorTypeFragment) this.target;
            	((CommonFiltersActivity) filterVendorTypeFragment.getActivity()).applyFilter(filterVendorTypeFragment.selectedItems);
            	return;
            default:
            	((AlertDialogHelper) this.target).dialog.dialog.dismiss();
        }
    }

    public MultiActionClickListener3(final Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
