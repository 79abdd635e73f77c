package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import app.ui.ListRefreshRunnable;
import events.ListRefreshEvent;

/**
 * A product list that loads page by page: its category or label, sort and paging state. Applied
 * filters (request 100) make the shown lists load again.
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
    /** The label whose JSON list this shows, or null. */
    public String listId;
    public String sortType;
    public String cursor;
    public int limit = 20;
    public JSONObject jsonResponse;
    /** The filters chosen on the filters screen, "name:value" each. */
    public ArrayList<String> selectedFilterList = new ArrayList<>();
    public List shopifyFilterList;
    public Boolean shouldCalculateMaxValue = Boolean.TRUE;
    public Double maxValue;
    public JSONObject responseObject;

    /** Loads the first page again (reset) or the next one. */
    public void loadPage(boolean reset) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a ListRefreshEvent posted while stopped
        // is not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onListRefresh(ListRefreshEvent event) {
        loadPage(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 100 replaces the filters, and a cancel keeps the old ones.
        // The result must then carry "selectedFilterList".
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            selectedFilterList.clear();
            selectedFilterList.addAll(data.getStringArrayListExtra("selectedFilterList"));
            // Posted to run on a later pass of the main thread, after onActivityResult has
            // returned.
            new Handler(Looper.getMainLooper()).post(ListRefreshRunnable.INSTANCE);
        }
    }
}
