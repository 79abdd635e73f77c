package com.belrito.base.adapter;

import android.content.Context;

/**
 * The list of a product's reviews (C17 writes it).
 */
public class ReviewListAdapter {
    public Context context;
}
