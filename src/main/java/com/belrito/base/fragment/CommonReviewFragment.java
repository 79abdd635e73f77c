package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.ActionClickListener;
import com.belrito.base.activity.MultiActionClickListener4;

import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The review panel of a product without reviews: write the first (the button waits, with the
 * progress shown, until the review screen has opened) or go back.
 */
public class CommonReviewFragment extends BaseFragment {
    public View progressView;
    public View reviewButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_review, container, false);
        progressView = view.findViewById(id.progressView);
        reviewButton = view.findViewById(id.reviewButton);
        reviewButton.setOnClickListener(new MultiActionClickListener4(this, 1));
        view.findViewById(id.reviewBackButton).setOnClickListener(new ActionClickListener(this, 1));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress and button reset each time the fragment comes back, such as from the review
        // screen, so the button is never left waiting.
        progressView.setVisibility(View.GONE);
        reviewButton.setEnabled(true);
    }
}
