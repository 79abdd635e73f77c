/*
 * Shows a product's reviews and lets each one be voted on. A bind renders name, rating as repeated
 * star characters, title and body through one format string, fills both vote counts, and enables
 * the two vote buttons only while the review's id is not in votedReviewIds. An up-vote tap
 * disables both buttons and calls sendVote, which gets a request id and sends the vote
 * asynchronously through IntegrationEndpointsApi; a ReviewCallback holding the adapter, review and
 * direction receives the outcome. Down-votes go through ReviewActionClickListener.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ReviewActionClickListener;
import com.belrito.base.service.ProductReviewCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.ReviewCallback;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * The list of a product's reviews: each with its name, stars, title, text and votes; a review is
 * voted helpful or not once.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    /** The reviews voted on in this run of the app. */
    public static final Set<String> votedReviewIds = new HashSet<>();

    /**
     * Not final, unlike reviews; holders read it through their adapter when they send a vote.
     */
    public Context context;
    /**
     * Created empty and filled by the caller; this adapter only reads it.
     */
    public final List<ProductReview> reviews = new ArrayList<>();

    public ReviewListAdapter(Context context) {
        this.context = context;
    }

    /** Sends the vote; the callback counts it on the row, or says that it failed. */
    public static void sendVote(ReviewListAdapter adapter, Context context, ProductReview review, boolean positive) {
        // The request id from prepareRestCall goes into the ProductReviewCallback along with the
        // review id.
        String requestId = com.belrito.base.service.ServiceCalls.prepareRestCall();
        // The call returns at once; the result reaches the ReviewCallback later. The first
        // argument of ProductReviewCallback is null here.
        new IntegrationEndpointsApi(BelritoApplication.instance.apiClient).voteReviewAsync(review.getId(), positive, new ProductReviewCallback<>(null, requestId, new ReviewCallback(adapter, review, positive), review.getId()));
    }

    @NonNull
    @Override
    public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(context).inflate(layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        // Stored so the up-vote click can look up its review when the tap happens; it stays the
        // bind position until the holder is bound again.
        holder.itemIndex = position;
        ((TextView) holder.itemView.findViewById(id.reviewText)).setText(context.getString(string.review_text,
                review.name, "★".repeat(review.rating == null ? 0 : review.rating), review.title, review.body));
        ((TextView) holder.upVoteButton).setText(context.getString(string.review_helpful, review.helpfulCount));
        ((TextView) holder.downVoteButton).setText(context.getString(string.review_unhelpful, review.unhelpfulCount));
        // Voted reviews get disabled, half-transparent buttons; both states are reset on every
        // bind because holders are recycled.
        boolean canVote = !votedReviewIds.contains(review.getId());
        for (View button : new View[]{holder.upVoteButton, holder.downVoteButton}) {
            button.setEnabled(canVote);
            button.setAlpha(canVote ? 1f : 0.5f);
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /** A review's row: helpful votes up, unhelpful ones down. */
    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewListAdapter reviewListAdapter;
        public final View upVoteButton;
        public final View downVoteButton;
        public int itemIndex;

        public ReviewHolder(ReviewListAdapter adapter, View itemView) {
            super(itemView);
            reviewListAdapter = adapter;
            upVoteButton = itemView.findViewById(id.upVoteButton);
            downVoteButton = itemView.findViewById(id.downVoteButton);
            // Down-votes go through a listener class that is given 1, while up-votes are handled
            // inline below.
            downVoteButton.setOnClickListener(new ReviewActionClickListener(this, 1));
            upVoteButton.setOnClickListener(v -> {
                // Both buttons are disabled before the request goes out, so another tap cannot
                // send a second vote while it runs.
                upVoteButton.setEnabled(false);
                downVoteButton.setEnabled(false);
                // itemIndex is read at click time, so this uses the review last bound to this
                // holder.
                sendVote(adapter, adapter.context, adapter.reviews.get(itemIndex), true);
            });
        }
    }
}
