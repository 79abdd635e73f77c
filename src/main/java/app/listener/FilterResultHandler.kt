package app.listener

import com.belrito.R
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.ListenerSet
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.DescriptionRunnable
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.util.ActionCallback
import com.belrito.base.util.AppSettings
import com.belrito.base.util.FilterListener

/**
 * Callback holding two captured values, implementing `ListenerSet.Event`,
 * `FilterListener` and `ActionCallback`.
 */
class FilterResultHandler(val owner: Any?, val arg: Any?) :
    ListenerSet.Event<Any>,
    FilterListener,
    ActionCallback {

    /**
     * Implementation of [FilterListener.onFiltersApplied].
     * Stores the result count in settings and forwards data to the next listener in the chain.
     */
    override fun onFiltersApplied(
        products: List<*>?,
        cursor: String?,
        count: Int?,
        hasNextPage: Boolean?,
        filters: List<*>?,
        totalProducts: Int
    ) {
        // Force cast as this handler is defined for CommonSearchFilterActivity context
        val activity = owner as CommonSearchFilterActivity
        // owner and arg are cast on every call. A handler built for another context fails here.
        val forwarder = arg as FilterListener

        // Store the number of returned items in settings
        AppSettings.getInstance().setProductCount(activity.filterKey, products?.size ?: 0)

        // Forward the results to the original listener
        forwarder.onFiltersApplied(products, cursor, count, hasNextPage, filters, totalProducts)

        // Update UI label with total number of items found
        activity.itemCountText.text = "$totalProducts ${activity.getString(R.string.search_filter_text_items)}"
    }

    /**
     * Implementation of [ActionCallback.onComplete].
     * Runs the description update on the UI thread.
     */
    override fun onComplete(isExpanded: Boolean) {
        // Force cast as this handler is defined for DetailTabDescriptionActivity context
        val activity = owner as DetailTabDescriptionActivity
        // In this path arg must be the HTML string, not a listener as in onFiltersApplied.
        val htmlString = arg as String

        activity.runOnUiThread(
            DescriptionRunnable(activity, isExpanded, htmlString)
        )
    }

    /**
     * Implementation of [ListenerSet.Event.invoke].
     * Passes the decoder statistics to an analytics listener.
     */
    override fun invoke(listener: Any) {
        val eventTime = owner as AnalyticsListener.EventTime
        val decoderStats = arg as DecoderCounters
        val analyticsListener = listener as AnalyticsListener

        // ExoPlayer 2.19.1 has no onDecoderEnabled(eventTime, trackType, counters) any more; its
        // audio form is this call.
        analyticsListener.onAudioEnabled(eventTime, decoderStats)
    }
}
