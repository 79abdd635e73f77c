package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.model.RatingSummary;
import com.belrito.base.service.ProductReviewCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import events.ScreenEvent;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * A product's reviews ("productId", its "rating_summary" in the title), newest first: more load
 * as the list reaches its end. Back, and writing a review; with none, the review panel
 * (CommonReviewFragment) offers to write the first.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public String productId;
    /** The next page to ask for, the reviews in all, and how many were shown before this load. */
    public int page, totalCount, offset;
    public View progressBar;
    public RecyclerView recyclerView;
    public ReviewListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_review_list);
        productId = getIntent().getStringExtra("productId");
        RatingSummary summary = (RatingSummary) getIntent().getSerializableExtra("rating_summary");
        if (summary != null) {
            ((TextView) findViewById(id.titleText)).setText(getString(string.review_summary, summary.rating, summary.reviewCount));
        }
        findViewById(id.backButton).setOnClickListener(new BackClickListener(this));
        findViewById(id.writeButton).setOnClickListener(new ToolbarActionClickListener(this, 0));
        progressBar = findViewById(id.progressBar);
        recyclerView = findViewById(id.reviewRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReviewListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // The next page loads only when the list can't scroll further down, no load is
                // running (a visible progress bar counts as one), and fewer reviews are shown than
                // totalCount. Without the bar check, every scroll at the end would send another
                // request.
                if (!view.canScrollVertically(1) && progressBar.getVisibility() != View.VISIBLE && adapter.reviews.size() < totalCount) {
                    // This is the count shown before the new page arrives; for example, 20 shown
                    // means the new reviews start at index 20.
                    offset = adapter.reviews.size();
                    loadReviews(page, 0);
                }
            }
        });
        // The first page loads on opening. Until an answer sets totalCount, it stays 0, so the
        // scroll listener asks for nothing more.
        loadReviews(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen is registered only while started, so the review panel's ScreenEvents reach it
        // only then.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Asks for a page of reviews; loadedCount of this load came already. */
    public void loadReviews(int page, int loadedCount) {
        // The bar stays visible until the answer comes; the scroll listener reads it as "a load is
        // running".
        progressBar.setVisibility(View.VISIBLE);
        String requestId = com.belrito.base.service.ServiceCalls.prepareRestCall();
        new IntegrationEndpointsApi(BelritoApplication.instance.apiClient).getReviewsAsync(productId, page, new ProductReviewCallback<>(null, requestId, new ReviewListLoadCallback(this, loadedCount), productId));
    }

    /** A page of reviews joins the list; with none at all, the review panel shows. */
    public void showReviews(List<ProductReview> reviews) {
        adapter.reviews.addAll(reviews);
        adapter.notifyDataSetChanged();
        // When there are no reviews at all, the panel is added once. The lookup stops a later call
        // from adding a second one.
        if (totalCount == 0 && getSupportFragmentManager().findFragmentById(id.reviewPanel) == null) {
            getSupportFragmentManager().beginTransaction().add(id.reviewPanel, new CommonReviewFragment()).commit();
        }
    }

    /** The toolbar's action: a review is written. */
    public void onActionClicked() {
        new OpenCreateReviewClickListener(this).onClick(null);
    }

    /** The review panel asks for the review screen. */
    @Subscribe
    public void onScreenEvent(ScreenEvent event) {
        if ("review".equals(event.screen)) {
            onActionClicked();
        }
    }
}
