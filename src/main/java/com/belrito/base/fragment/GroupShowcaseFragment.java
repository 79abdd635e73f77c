package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.DeferredActionRunnable2;
import com.belrito.base.model.Showcase;

import io.realm.Realm;

/**
 * A showcase of a group ("showcaseId") in its own list on the home screen; the list lets go of
 * its rows when the view goes.
 */
public class GroupShowcaseFragment extends BaseFragment {
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // "showcaseId" must name a stored Showcase; findFirst gives null otherwise, and
        // showcase.items below then throws.
        Showcase showcase = Realm.getDefaultInstance().where(Showcase.class).equalTo("id", requireArguments().getString("showcaseId")).findFirst();
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CommonShowcaseFragment.ShowcaseAdapter(this, showcase.items));
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while the list and its adapter still exist.
        new DeferredActionRunnable2(this, 3).run();
        super.onDestroyView();
    }
}
