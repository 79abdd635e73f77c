package kiwi;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import org.json.JSONObject;

import sizechart.SizeChart;

/**
 * Kiwi's answer for the product's size chart: a chart (its title and image) shows the size chart
 * row; no chart, or no answer, hides it. An answer that comes after the screen closed is dropped.
 */
public class KiwiSizeChartCallback {
    public final Theme5ProductDetailActivity activity;
    public final ViewGroup layout;
    public final SizeChart sizeChart;

    public KiwiSizeChartCallback(Theme5ProductDetailActivity activity, ViewGroup layout, SizeChart sizeChart) {
        this.activity = activity;
        this.layout = layout;
        this.sizeChart = sizeChart;
    }

    public void onResponse(String text) {
        if (activity.isDestroyed()) {
            return;
        }
        JSONObject chart = null;
        // Text that is not JSON, or JSON without a sizeChart object, leaves chart null and hides
        // the row.
        try {
            chart = new JSONObject(text).optJSONObject("sizeChart");
        } catch (Exception e) {
            // not a chart
        }
        if (chart == null) {
            onError();
            return;
        }
        // optString with a null fallback gives null, not an empty string, for a missing title or
        // imageUrl; setupSizeChart receives them as they are.
        sizeChart.title = chart.optString("title", null);
        sizeChart.imageUrl = chart.optString("imageUrl", null);
        activity.setupSizeChart(layout, sizeChart);
    }

    public void onError() {
        layout.setVisibility(View.GONE);
        layout.setOnClickListener(null);
    }
}
