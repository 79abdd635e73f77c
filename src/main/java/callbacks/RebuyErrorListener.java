package callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.service.ResultCallback;

import kotlin.jvm.internal.Ref;

/**
 * A failed Rebuy request (to the address in urlRef): the recommendations report no result.
 */
public class RebuyErrorListener implements Response.ErrorListener {
    public final Ref.ObjectRef<String> urlRef;
    public final ResultCallback callback;

    public RebuyErrorListener(Ref.ObjectRef<String> urlRef, ResultCallback callback) {
        this.urlRef = urlRef;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // urlRef is read when the error arrives, so the log shows the address it holds at that
        // moment.
        android.util.Log.w("Rebuy", urlRef.element + ": " + error);
        // The callback gets an empty results array, so it must not read results[0] on failure.
        callback.onResult(false);
    }
}
