/*
 * Opens a size chart, when the view is clicked, in whatever app handles a view intent for its URL.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import sizechart.SizeChart;

/**
 * Opens a size chart: its page, or else its image.
 */
public class SizeChartClickListener implements View.OnClickListener {
    public final Activity activity;
    public final SizeChart sizeChart;
    public final int kind;

    public SizeChartClickListener(Activity activity, SizeChart sizeChart, int kind) {
        this.activity = activity;
        this.sizeChart = sizeChart;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The page URL wins. The image URL is used only when there is no page: a null page and a
        // set image open the image.
        String url = sizeChart.getUrl() != null ? sizeChart.getUrl() : sizeChart.getImageUrl();
        // With neither URL set, a click does nothing.
        if (url != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
