package app.listener

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.ProductDetailUiRunnable
import com.belrito.base.adapter.AllCollectionsType2SubAdapter
import com.belrito.base.fragment.AllCollectionType2SubFragment
import com.belrito.base.util.BooleanCallback
import com.belrito.base.view.BelritoTextView
import fragments.CollectionsResultRunnable
import com.google.android.exoplayer2.util.ListenerSet

/**
 * Callback holding three captured values and a mode, implementing
 * `ListenerSet.Event` and `BooleanCallback`.
 */
class UiCallback(val owner: Any?, val arg: Any?, val view: Any?, val mode: Int) :
    ListenerSet.Event<Any>,
    BooleanCallback {

    /**
     * Implementation of [BooleanCallback.onComplete].
     * General callback used to run UI logic based on boolean outcomes (success/failure).
     */
    override fun onComplete(result: Boolean) {
        // Only mode 1 takes the category activity path. Every other value falls through to the
        // fragment path.
        when (this.mode) {
            1 -> {
                // Force cast as this mode is defined for CommonCategoryActivity context
                val activity: Activity = owner as CommonCategoryActivity
                val listId = arg as String
                val titleView = view as BelritoTextView

                // runOnUiThread runs the runnable at once if already on the UI thread. The other
                // branch's Handler post always queues it.
                activity.runOnUiThread(ProductDetailUiRunnable(result, listId, titleView))
            }
            else -> {
                // Force cast as this mode is defined for AllCollectionType2SubFragment context
                val fragment = owner as AllCollectionType2SubFragment
                val collections = arg as List<*>
                val adapter = view as AllCollectionsType2SubAdapter

                // Post the result to the main thread
                Handler(Looper.getMainLooper()).post(CollectionsResultRunnable(fragment, result, collections, adapter))
            }
        }
    }

    /**
     * Implementation of [ListenerSet.Event.invoke].
     * Passes the input format and its decoder reuse evaluation to an analytics listener.
     */
    override fun invoke(listener: Any) {
        val eventTime = owner as AnalyticsListener.EventTime
        val format = arg as Format
        val decoderReuseEvaluation = view as DecoderReuseEvaluation
        val analyticsListener = listener as AnalyticsListener

        // Both calls go to the same listener in this order, with the same eventTime and format.
        // ExoPlayer 2.19.1 has no onDecoderInputFormatChanged(eventTime, trackType, format) any more,
        // so the audio track's third call is gone.
        analyticsListener.onAudioInputFormatChanged(eventTime, format)
        analyticsListener.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation)
    }
}
