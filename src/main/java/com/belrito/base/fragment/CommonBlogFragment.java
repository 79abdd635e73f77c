/*
 * Lists a blog's articles through a RecyclerView whose adapter reads the fragment's articleList
 * directly. onCreateView marks the load as a refresh and calls loadPage, which sets isLoading and
 * at once runs a MultiTaskRunnable with the "target" argument. The public paging fields and the
 * list are left for that code to update. Each row is one TextView showing the title and excerpt,
 * and it opens the article's detail screen by id.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.BlogArticleDetailActivity;

import app.tasks.MultiTaskRunnable;
import graphql.GraphQlBuilder;
import io.realm.RealmList;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * A blog's articles (its id is the "target"), a page at a time as the list reaches its end; with
 * none, the empty view. An article opens its screen.
 */
public class CommonBlogFragment extends BaseFragment {
    /** The cursor after which the next page is asked for. */
    public String blogKey;
    public String cursor;
    /**
     * Starts false, so no further page is assumed until a response sets it.
     */
    public Boolean hasNextPage = false;
    public boolean isRefresh;
    public boolean isLoading;
    public View emptyView;
    public RecyclerView recyclerView;
    public final RealmList<Object> articleList = new RealmList<>();
    public BlogAdapter blogAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout.fragment_blog, container, false);
        emptyView = view.findViewById(id.emptyView);
        recyclerView = view.findViewById(id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        blogAdapter = new BlogAdapter(this);
        recyclerView.setAdapter(blogAdapter);
        isRefresh = true;
        loadPage();
        return view;
    }

    /** Asks for the page after blogKey (the first without one). */
    public void loadPage() {
        isLoading = true;
        // run() is called directly, so the work starts on the calling thread. requireArguments
        // throws if the fragment was created without arguments.
        new MultiTaskRunnable(this, requireArguments().getString("target"), 0).run();
    }

    /** The articles' rows: title and excerpt. */
    public static class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CommonBlogFragment fragment;

        public BlogAdapter(CommonBlogFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item_option root is used as the row itself, so it must be a TextView for the
            // cast in onBindViewHolder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout.item_option, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each entry must be a GraphQlBuilder.Response. A missing title or excerpt is printed
            // as "null" by the string concatenation below.
            GraphQlBuilder.Response article = (GraphQlBuilder.Response) fragment.articleList.get(position);
            ((TextView) holder.itemView).setText(article.get("title") + "\n" + article.get("excerpt"));
            holder.itemView.setOnClickListener(v -> fragment.startActivity(new Intent(fragment.getContext(), BlogArticleDetailActivity.class)
                    .putExtra("articleId", (String) article.get("id"))));
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so code that changes articleList must notify this adapter
            // afterwards.
            return fragment.articleList.size();
        }
    }
}
