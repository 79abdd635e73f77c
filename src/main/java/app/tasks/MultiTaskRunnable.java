/*
 * Runs one of three tasks chosen by kind, with first and second cast to whatever that task needs.
 * Kind 0 builds a blog-node query from the fragment's blogKey and a node id, and sends it through
 * the app's graph client. The result reaches a ResultDispatcher on the UI thread. Kind 1 shows an
 * alert with the first error string or a default message. Any other kind prepares a list and
 * passes it straight to a callback.
 */
package app.tasks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ResultDispatcher;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.service.BlogFetcher;
import com.belrito.base.service.GraphQueryCallback;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;

import java.util.List;

import app.ui.BlogNodeWriter;
import graphql.GraphQlBuilder;
import queries.QueryCall;
import querycalls.RealQueryCall;
import com.belrito.R;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case casts first and second without checks, so arguments that do not match kind
        // throw ClassCastException when run is called, not when the object is built.
        switch (kind) {
            case 0: {
                final CommonBlogFragment fragment = (CommonBlogFragment) first;
                final String nodeId = (String) second;
                final String blogKey = fragment.blogKey;
                // The dispatcher is made before the request so the async callback below can reach
                // it; it is only called once the response arrives.
                final ResultDispatcher callback = new ResultDispatcher(fragment,
                        1);
                final GraphQlBuilder.CartBuilder query =
                        GraphQlBuilder.query(
                                CommonFunctions.getQueryContext(),
                                new BlogNodeWriter(nodeId, blogKey));
                // The cast to RealQueryCall assumes queryGraph returns that type; enqueue is
                // asynchronous, so run returns before any result.
                final QueryCall request =
                        BelritoApplication.instance.getGraphClient().queryGraph(query);
                // The page comes to the list on the UI thread, read as articles, cursor and whether more follow.
                ((RealQueryCall) request).enqueue(new GraphQueryCallback(query, (success, results) -> fragment.requireActivity().runOnUiThread(
                        () -> callback.onResult(success, success ? BlogFetcher.readPage(results) : results))));
            }
            break;
            case 1: {
                final CommonShippingFragment fragment = (CommonShippingFragment) first;
                // errors may be null or empty, and then the fragment's default error string is
                // shown; otherwise errors[0] must be a String.
                final Object[] errors = (Object[]) second;
                // The OK label is upper-cased, and the dialog gets an ActionRunnable built for
                // this fragment with kind 2, plus false as its last argument.
                new AlertDialogHelper(fragment.getHostActivity())
                        .showMessage(
                                errors != null && errors.length > 0 ? (String) errors[0]
                                        : fragment.getString(R.string.ann_error_has_occured),
                                fragment.getString(
                                        R.string.button_title_ok)
                                        .toUpperCase(),
                                new com.belrito.base.activity.ActionRunnable(fragment, 2),
                                false);
            }
            break;
            // Any kind other than 0 or 1 lands here: the list goes through
            // AccountUtils.prepareList first, then the same list is reported to the callback as a
            // success.
            default: {
                final List list = (List) first;
                final ResultCallback callback = (ResultCallback) second;
                AccountUtils.prepareList(list);
                callback.onResult(true, list);
            }
        }
    }
}
