/*
 * Builds the home screen from the showcases kept in Realm and keeps their countdowns moving. Once
 * RecommendationService reports back, showShowcases merges the items of every active, visible
 * showcase that has no groups into one list, and gives each grouped showcase its own
 * GroupShowcaseFragment in a new container. ShowcaseAdapter draws each item's title, its
 * countdown, its discount code and one button per target, and open routes a tapped target. While
 * the fragment is resumed, the ticker rebinds the main list and every group list each second, so
 * the countdown text is worked out again from the clock.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.model.CountdownTimer;
import com.belrito.base.model.ProductItem;
import com.belrito.base.model.Showcase;
import com.belrito.base.model.ShowcaseItemDetail;
import com.belrito.base.service.RecommendationService;
import com.belrito.base.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

import app.ui.ShowcaseClickListener;
import io.realm.Realm;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The home screen: the items of the stored home showcases without a group, then a
 * GroupShowcaseFragment per group. An item shows its title, what is left of its countdown and its
 * discount code; each of its targets (a product, a category, a link) opens.
 */
public class CommonShowcaseFragment extends BaseFragment {
    public static final String TAG = "CommonShowcaseFragment";
    /**
     * Main-thread handler for the countdown loop. onResume starts the loop on it and onPause
     * clears it.
     */
    final Handler ticker = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_showcase, container, false);
        ((RecyclerView) view.findViewById(id.showcaseRecycler)).setLayoutManager(new LinearLayoutManager(getContext()));
        // The showcases come from the app's API, are kept, then shown.
        new RecommendationService((success, results) -> new Handler(Looper.getMainLooper()).post(() -> {
            // The reply can arrive after the fragment has left or its view is gone, and then
            // nothing is built. The reply's results are not read: the rows come from what is kept
            // in Realm. The root view is cast to LinearLayout so that group containers can be
            // appended below the list.
            if (isAdded() && getView() != null) {
                showShowcases((LinearLayout) getView());
            }
        })).loadShowcases();
        return view;
    }

    /**
     * Reads every stored Showcase, skips any that is inactive or hidden, and keeps the stored
     * order for the merged items.
     */
    void showShowcases(LinearLayout view) {
        List<ProductItem> items = new ArrayList<>();
        for (Showcase showcase : Realm.getDefaultInstance().where(Showcase.class).findAll()) {
            if (!showcase.active || !showcase.visible) {
                continue;
            }
            if (showcase.groups == null || showcase.groups.isEmpty()) {
                items.addAll(showcase.items);
            } else {
                // A group's showcases show in their own part of the screen.
                android.widget.FrameLayout group = new android.widget.FrameLayout(requireContext());
                // Each container needs its own view id, because the fragment transaction finds its
                // container by that id.
                group.setId(View.generateViewId());
                view.addView(group);
                Bundle arguments = new Bundle();
                arguments.putString("showcaseId", showcase.id);
                GroupShowcaseFragment fragment = new GroupShowcaseFragment();
                fragment.setArguments(arguments);
                // This runs from an asynchronous reply, which can come after the state has been
                // saved. A plain commit() would throw IllegalStateException there.
                getChildFragmentManager().beginTransaction().add(group.getId(), fragment).commitAllowingStateLoss();
            }
        }
        ((RecyclerView) view.findViewById(id.showcaseRecycler)).setAdapter(new ShowcaseAdapter(this, items));
    }

    /** Each second, the countdowns show what is left. */
    @Override
    public void onResume() {
        super.onResume();
        ticker.post(new Runnable() {
            @Override
            public void run() {
                // Collects the main list and each group fragment's list. Entries with no view or
                // no adapter stay null and are skipped below.
                java.util.List<RecyclerView> lists = new java.util.ArrayList<>();
                lists.add(getView() == null ? null : getView().findViewById(id.showcaseRecycler));
                // The grouped showcases' own lists count down too.
                for (androidx.fragment.app.Fragment child : getChildFragmentManager().getFragments()) {
                    lists.add(child instanceof GroupShowcaseFragment ? ((GroupShowcaseFragment) child).recyclerView : null);
                }
                for (RecyclerView list : lists) {
                    if (list != null && list.getAdapter() != null) {
                        // Rebinding recomputes each visible countdown from
                        // System.currentTimeMillis(), so the text drops by one second per tick.
                        list.getAdapter().notifyDataSetChanged();
                    }
                }
                // Schedules the next tick. The loop stops only when onPause clears the handler.
                ticker.postDelayed(this, 1000);
            }
        });
    }

    @Override
    public void onPause() {
        // Drops the pending tick, along with anything else posted to this handler.
        ticker.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /** Opens what a showcase's target stands for. */
    public static void open(BaseFragment fragment, ShowcaseItemDetail detail) {
        // String.valueOf turns a null type into "null", which falls to default and opens the
        // target as a web address.
        switch (String.valueOf(detail.type)) {
            case "PRODUCT":
                ((BelritoBaseActivity) fragment.requireActivity()).openProduct(detail.targetId);
                break;
            case "DISCOUNT":
                // The code shows on the row.
                break;
            case "CATEGORY":
                fragment.startActivity(new Intent(fragment.getContext(), CommonCategoryActivity.class).putExtra("categoryId", detail.targetId));
                break;
            default:
                fragment.startActivity(new Intent(fragment.getContext(), CommonShowcaseUrlActivity.class)
                        .putExtra("url", detail.link != null ? detail.link : detail.targetId).putExtra("title", detail.title));
                break;
        }
    }

    /** The rows of showcase items: title, countdown, discount code and a button per target. */
    public static class ShowcaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final BaseFragment fragment;
        public final List<ProductItem> items;

        public ShowcaseAdapter(BaseFragment fragment, List<ProductItem> items) {
            this.fragment = fragment;
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout.item_showcase, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProductItem item = items.get(position);
            StringBuilder text = new StringBuilder(String.valueOf(item.title));
            LinearLayout targets = holder.itemView.findViewById(id.targetsLayout);
            // Rows are recycled, so the buttons from a previous item must be cleared before new
            // ones are added.
            targets.removeAllViews();
            for (ShowcaseItemDetail detail : item.details == null ? List.<ShowcaseItemDetail>of() : item.details) {
                for (CountdownTimer timer : BelritoApplication.instance.countdownTimers == null ? List.<CountdownTimer>of() : BelritoApplication.instance.countdownTimers) {
                    if (timer.timerVisible && timer.categoryId.equals(CommonFunctions.convertId(detail.targetId))) {
                        // Seconds left are clamped at 0 once the end has passed. For example,
                        // 93784 seconds left gives 93784/86400 = 1 day, 93784/3600 % 24 = 2 hours,
                        // 93784/60 % 60 = 3 minutes and 4 seconds, which shows as "1d 02:03:04".
                        // endDate must be an ISO date-time with an offset, or parsing throws.
                        long left = Math.max(0, java.time.OffsetDateTime.parse(timer.endDate).toInstant().toEpochMilli() - System.currentTimeMillis()) / 1000;
                        text.append(String.format(java.util.Locale.ROOT, "\n%dd %02d:%02d:%02d", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60));
                        // Each load of the showcases registers its timers again: one is shown.
                        break;
                    }
                }
                // A code is shown only when the detail names a key and the app-wide map holds a
                // value for it.
                if (detail.discountKey != null && BelritoApplication.instance.discountCodes != null && BelritoApplication.instance.discountCodes.get(detail.discountKey) != null) {
                    text.append("\n").append(BelritoApplication.instance.discountCodes.get(detail.discountKey));
                }
                TextView target = (TextView) LayoutInflater.from(targets.getContext()).inflate(layout.item_option, targets, false);
                target.setText(detail.title);
                // The listener captures this detail, so each button opens its own target.
                target.setOnClickListener(v -> open(fragment, detail));
                targets.addView(target);
            }
            ((TextView) holder.itemView.findViewById(id.titleText)).setText(text);
            holder.itemView.setOnClickListener(ShowcaseClickListener.INSTANCE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
