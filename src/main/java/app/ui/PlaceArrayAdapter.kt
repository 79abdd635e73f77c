/*
 * Feeds Google Places autocomplete suggestions into a list adapter. The filter sends the typed
 * text as a prediction request on the filter's worker thread, blocks until it answers or 120
 * seconds pass, and turns each prediction into a PlaceSuggestion. publishResults then swaps in
 * that list and refreshes or invalidates the view. getView binds the primary and secondary text of
 * each suggestion and attaches a click listener holding the list and position. The predictions
 * list is the shared state, and the session token kept on the application instance is reused
 * across requests.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.belrito.BelritoApplication
import com.belrito.base.activity.DeferredUiUpdateRunnable
import com.belrito.base.model.PlaceSuggestion
import com.belrito.base.model.TextFontWeight
import com.belrito.base.model.PlaceSearchConfig
import com.belrito.base.util.CommonFunctions
import com.belrito.base.view.BelritoTextView
import com.belrito.R.id

import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * resource is the row layout inflated by getView. The ArrayAdapter's own item storage is never
 * filled; getCount, getItem and getView all read predictions instead.
 */
class PlaceArrayAdapter(var activity: Activity, context: Context, resource: Int, placesClient: PlacesClient, placeItemClickListener: BlogNodeWriter) :
    ArrayAdapter<Any?>(context, resource) {
    val itemLayoutId: Int
    val placesClient: PlacesClient
    val placeItemClickListener: BlogNodeWriter
    /**
     * Read by getView; performFiltering fills a new list on its worker thread, and publishResults
     * puts it here on the UI thread.
     */
    var predictions: ArrayList<PlaceSuggestion> = ArrayList()

    init {
        itemLayoutId = resource
        this.placeItemClickListener = placeItemClickListener
        this.placesClient = placesClient
    }

    override fun getCount(): Int {
        return if (predictions.isNotEmpty()) predictions.size else 0
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null constraint returns empty results with null values and a zero count, which
             * publishResults treats as nothing found.
             */
            override fun performFiltering(sequence: CharSequence?): FilterResults {
                val results = FilterResults()
                if (sequence != null) {
                    val found = ArrayList<PlaceSuggestion>()
                    val request: FindAutocompletePredictionsRequest
                    val task: Task<FindAutocompletePredictionsResponse>
                    var autocompletePredictions: List<AutocompletePrediction>? =
                        emptyList()
                    TextUtils.isEmpty(PlaceSearchConfig.searchKey)
                    // Reuse the autocomplete session token, creating it on first use.
                    if (BelritoApplication.instance.sessionToken == null) {
                        BelritoApplication.instance.sessionToken =
                            AutocompleteSessionToken.newInstance()
                    }
                    // The whole constraint text is sent as the query, tied to the shared session
                    // token.
                    request = FindAutocompletePredictionsRequest.builder()
                        .setSessionToken(BelritoApplication.instance.sessionToken)
                        .setQuery(sequence.toString())
                        .build()

                    task = placesClient.findAutocompletePredictions(request)
                    try {
                        // Blocks this worker thread. On failure, interruption or timeout the
                        // exception is only printed, and the code falls through to the
                        // isSuccessful check.
                        Tasks.await(task, 120, TimeUnit.SECONDS)
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: TimeoutException) {
                        e.printStackTrace()
                    }
                    // If the task did not succeed, autocompletePredictions keeps its
                    // emptyList() default, so the loop adds nothing.
                    if (task.isSuccessful) {
                        val findAutocompletePredictionsResponse =
                            task.result
                        if (findAutocompletePredictionsResponse != null) {
                            autocompletePredictions = findAutocompletePredictionsResponse
                                .autocompletePredictions
                        }
                    }
                    // Each prediction becomes a PlaceSuggestion of place id, primary text and
                    // secondary text. toString drops the bold and normal style spans, so only
                    // plain text is kept.
                    for (i in autocompletePredictions!!.indices) {
                        val prediction = autocompletePredictions[i]
                        found.add(
                            PlaceSuggestion(
                                prediction.placeId,
                                prediction.getPrimaryText(StyleSpan(Typeface.BOLD)).toString(),
                                prediction.getSecondaryText(
                                    StyleSpan(Typeface.NORMAL)
                                ).toString()
                            )
                        )
                    }
                    // Assign the data to the FilterResults
                    results.values = found
                    // The count decides in publishResults whether the list is refreshed or
                    // invalidated.
                    results.count = found.size
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The list is replaced, not edited, so getView reads the new one; when values is
                // null the previous suggestions stay in place.
                if (results?.values != null) predictions = results.values as ArrayList<PlaceSuggestion>
                if (results != null && results.count > 0) {
                    // Any results post a DeferredUiUpdateRunnable for this adapter; an empty
                    // result, including one from a null constraint, invalidates the list instead.
                    activity.runOnUiThread(DeferredUiUpdateRunnable(this@PlaceArrayAdapter, 1))
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    /**
     * Returns null only when there are no predictions; a position past the end throws.
     */
    override fun getItem(position: Int): Any? {
        return if (predictions.isEmpty()) null else predictions[position]
    }

    /**
     * A new row is inflated only when there is no view to recycle. Its views and fonts are set up
     * once and cached in a ViewHolder on the tag, and recycled rows get the holder back from the
     * tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(itemLayoutId, parent, false)
            val viewHolder = ViewHolder()
            viewHolder.placeLayout = view.findViewById<LinearLayout>(id.place_layout)
            viewHolder.primaryText =
                view.findViewById<BelritoTextView>(id.searchFullText)
            // Apply the medium font to the primary text
            theme5.listeners.ProductDetailTextBinder.bindText(
                TextFontWeight.MEDIUM,
                context,
                viewHolder.primaryText,
                context
            )
            viewHolder.secondaryText =
                view.findViewById<BelritoTextView>(id.searchFullText2)
            // The secondary text takes the font path looked up from the MEDIUM weight's string
            // form.
            viewHolder.secondaryText!!.applyFont(
                context,
                CommonFunctions.getFontPath(
                    context,
                    TextFontWeight.MEDIUM.toString()
                )
            )
            view.tag = viewHolder
            holder = viewHolder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        // With no predictions, a recycled row keeps whatever text and click listener it last had.
        if (predictions.isNotEmpty()) {
            if (holder.primaryText != null) holder.primaryText!!.text =
                predictions[position].fullText
            if (holder.secondaryText != null) holder.secondaryText!!.text =
                predictions[position].secondaryText
            if (holder.placeLayout != null) {
                // The listener keeps the list object present at bind time; a later filter result
                // assigns a new list rather than changing this one.
                holder.placeLayout!!.setOnClickListener(
                    PlaceSuggestionClickListener(
                        this@PlaceArrayAdapter,
                        predictions,
                        position
                    )
                )
            }
        }
        return view
    }

    /**
     * Each field stays null if findViewById finds no such view in the row, and getView skips it
     * then.
     */
    internal class ViewHolder {
        var placeLayout: LinearLayout? = null
        var primaryText: BelritoTextView? = null
        var secondaryText: BelritoTextView? = null
    }
}
