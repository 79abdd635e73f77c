package listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

/**
 * Follows the scrolling of a blog's article list: at its end, the next page is asked for, when
 * there is one and none is on its way.
 */
public class BlogScrollListener extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public BlogScrollListener(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        // canScrollVertically(1) is false once the list's bottom is reached; hasNextPage is boxed,
        // so null counts as no next page.
        if (!fragment.isLoading && Boolean.TRUE.equals(fragment.hasNextPage) && !view.canScrollVertically(1)) {
            fragment.blogKey = fragment.cursor;
            fragment.loadPage();
        }
    }
}
