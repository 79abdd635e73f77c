package app.listener

import android.util.Log
import app.rebuy.RebuyCallback
import app.ui.ShippingAddressRunnable
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.model.ShippingRate
import com.belrito.base.service.DataCallback
import com.belrito.base.service.ErrorReporter
import com.belrito.base.service.RecommendationService
import com.belrito.base.service.ResultCallback
import com.belrito.base.util.CommonFunctions
import graphql.GraphQlId
import graphql.GraphQlUtil
import com.google.android.exoplayer2.util.ListenerSet
import org.json.JSONObject
import graphql.GraphQlBuilder
import kotlin.jvm.internal.Ref

/**
 * Callback holding two captured values and implementing several listener interfaces.
 * Each method casts [owner] and [data] to the types it works with.
 */
class MultiCallback(val owner: Any?, val data: Any?) :
    ListenerSet.Event<Any>,
    Response.Listener<JSONObject>,
    DataCallback,
    GraphQlBuilder.MutationBuilder,
    Response.ErrorListener {

    /**
     * Implementation of [DataCallback.onResult].
     * Hands the result to the shipping fragment on the UI thread.
     */
    override fun onResult(result: Boolean, vararg results: Any?) {
        // Every method here trusts that owner and data were captured with the types it casts them
        // to. A mismatch surfaces as a ClassCastException only when that method runs, not at
        // construction.
        val fragment = owner as CommonShippingFragment
        val shippingRate = data as ShippingRate
        // The fragment may already be detached when the result arrives
        fragment.activity?.runOnUiThread(
            ShippingAddressRunnable(fragment, result, shippingRate, results)
        )
    }

    /**
     * Implementation of [GraphQlBuilder.MutationBuilder.define].
     * Writes a `cartLinesAdd` mutation for the current cart with the given lines.
     */
    override fun define(builder: GraphQlBuilder.GraphQlWriter) {
        @Suppress("UNCHECKED_CAST")
        val lines = owner as ArrayList<GraphQlBuilder.GraphQlLine>
        val baseArgs = data as GraphQlBuilder.GraphQlArgs

        // The cart id is read when the mutation is written, not when this callback was created, so
        // it reflects the cart current at build time.
        val cartId = CommonFunctions.getCartId()

        // Writes cartLinesAdd(cartId:<id>,lines:[...]){...}, and the argument list is closed
        // before the selection set opens.
        builder.field("cartLinesAdd")
        builder.buffer.append("(cartId:")
        GraphQlUtil.appendValue(builder.buffer, cartId)
        builder.buffer.append(",lines:")
        builder.buffer.append('[')
        // The separator is empty before the first line and a comma after it. Three lines give
        // "[a,b,c]", and an empty list still writes "[]".
        var separator = ""
        for (line in lines) {
            builder.buffer.append(separator)
            line.appendTo(builder.buffer)
            separator = ","
        }
        builder.buffer.append(']')
        builder.buffer.append(')')
        builder.buffer.append('{')
        // baseArgs writes the selection set inside the braces opened just above, so it must run
        // between the two brace appends.
        baseArgs.define(GraphQlBuilder.GraphQlMutation(builder.buffer))
        builder.buffer.append('}')
    }

    /**
     * Implementation of [Response.Listener.onResponse].
     * Processes JSON from Rebuy API and fetches the products by their GraphQL ids.
     */
    override fun onResponse(response: JSONObject) {
        val callback = owner as ResultCallback

        @Suppress("UNCHECKED_CAST")
        val urlRef = data as Ref.ObjectRef<String>

        // A missing "data" array or a missing admin_graphql_api_id throws here. The catch then
        // reports it and passes false, and no product fetch starts.
        try {
            Log.i("jsonobject", response.toString())
            val jsonArray = response.getJSONArray("data")
            // The id list is wrapped so the same holder can be handed to RebuyCallback together
            // with its contents.
            val idsRef = Ref.ObjectRef<ArrayList<GraphQlId>>()
            idsRef.element = ArrayList()

            // An empty "data" array is not treated as failure. getProductsByIds is still called
            // with an empty list.
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.getJSONObject(i)
                val uniqueId = item.getString("admin_graphql_api_id")
                idsRef.element.add(GraphQlId(uniqueId))
            }

            // Success is reported by RebuyCallback, not here. This method only calls onResult on
            // the failure path.
            RecommendationService.fetchProducts(
                RebuyCallback(idsRef, callback), idsRef.element
            )
        } catch (e: Exception) {
            ErrorReporter.report(urlRef.element, e, "Rebuy", "https://rebuyengine.com", null)
            callback.onResult(false)
        }
    }

    /**
     * Implementation of [Response.ErrorListener.onErrorResponse].
     * Reports SearchSpring request failures and signals failure to the callback.
     */
    override fun onErrorResponse(volleyError: VolleyError) {
        // Here owner is a tag string and data is the callback, the reverse of the roles in
        // onResponse.
        val tag = owner as String
        val callback = data as ResultCallback

        // The error is reported before the callback is told of failure.
        ErrorReporter.report(tag, volleyError, "SearchSpring", "searchSpring", null)
        callback.onResult(false)
    }

    /**
     * Implementation of [ListenerSet.Event.invoke].
     * Passes the metadata to an analytics listener.
     */
    override fun invoke(listener: Any) {
        val eventTime = owner as AnalyticsListener.EventTime
        val metadata = data as Metadata
        val analyticsListener = listener as AnalyticsListener

        analyticsListener.onMetadata(eventTime, metadata)
    }
}
