package app.rebuy;

import com.belrito.base.service.ResultCallback;

import java.util.ArrayList;

import graphql.GraphQlId;
import kotlin.jvm.internal.Ref;

/**
 * The Storefront's answer for the products that Rebuy recommended (ids in idsRef): the callback
 * gets them, or false.
 */
public final class RebuyCallback implements ResultCallback {
    public final Ref.ObjectRef<ArrayList<GraphQlId>> idsRef;
    public final ResultCallback callback;

    public RebuyCallback(Ref.ObjectRef<ArrayList<GraphQlId>> idsRef, ResultCallback callback) {
        this.idsRef = idsRef;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Success and results pass to the callback unchanged, with nothing filtered or reordered.
        callback.onResult(success, results);
    }
}
