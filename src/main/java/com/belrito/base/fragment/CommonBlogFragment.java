package com.belrito.base.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmList;

/**
 * A blog's articles page by page (C20 writes the screen); the paging state that its page results
 * update.
 */
public class CommonBlogFragment extends BaseFragment {
    public String blogKey;
    public String cursor;
    public Boolean hasNextPage = false;
    public boolean isRefresh;
    public boolean isLoading;
    public View emptyView;
    public RecyclerView recyclerView;
    public final RealmList<Object> articleList = new RealmList<>();
    public BlogAdapter blogAdapter;

    /** The articles' rows. */
    public static class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CommonBlogFragment fragment;

        public BlogAdapter(CommonBlogFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new android.widget.TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return fragment.articleList.size();
        }
    }
}
