package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import app.ui2.ListRefreshRunnable;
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

    /** Loads the first page again (reset) or the next one. */
    public void loadPage(boolean reset) {
    }

    @Override
    public void onStart() {
        super.onStart();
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
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            new Handler(Looper.getMainLooper()).post(ListRefreshRunnable.INSTANCE);
        }
    }
}
