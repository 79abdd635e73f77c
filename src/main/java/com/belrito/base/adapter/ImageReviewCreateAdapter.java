/*
 * Shows the picked review photos in a RecyclerView, with an optional add cell in front. While
 * imageList holds fewer than MAX_PHOTOS bitmaps, position 0 is the add cell and every photo moves
 * one place down; at the limit the cell is dropped and positions map straight onto imageList. A
 * tap on the add cell calls the activity's addPhoto. Each remove button gets the adapter position
 * and a listener class chosen by whether the add cell is present.
 */
package com.belrito.base.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonCreateReviewListActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.ImagePreviousRemoveClickListener;
import app.ui.ImageRemoveClickListener;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The photos of a new review, each with its remove button, after an "add a photo" cell while
 * there is room for more (MAX_PHOTOS).
 */
public class ImageReviewCreateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * With 4 photos the list shows 5 rows (add cell plus 4 photos); with 5 photos it shows the 5
     * photos and no add cell.
     */
    public static final int MAX_PHOTOS = 5;

    public final CommonCreateReviewListActivity activity;
    public final List<Bitmap> imageList = new ArrayList<>();
    /** How many photos were picked. */
    public int imageCount;

    public ImageReviewCreateAdapter(CommonCreateReviewListActivity activity) {
        this.activity = activity;
    }

    boolean hasAddCell() {
        return imageList.size() < MAX_PHOTOS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout.item_review_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only position 0 can be the add cell, and only while there is room for another photo.
        boolean addCell = hasAddCell() && position == 0;
        ImageView photo = holder.itemView.findViewById(id.photoImage);
        View removeButton = holder.itemView.findViewById(id.removeButton);
        // The one layout serves both kinds of row, and holders are recycled between them, so all
        // three visibilities are set on every bind.
        holder.itemView.findViewById(id.addPhotoButton).setVisibility(addCell ? View.VISIBLE : View.GONE);
        photo.setVisibility(addCell ? View.GONE : View.VISIBLE);
        removeButton.setVisibility(addCell ? View.GONE : View.VISIBLE);
        if (addCell) {
            holder.itemView.findViewById(id.addPhotoButton).setOnClickListener(v -> activity.addPhoto());
            return;
        }
        // With the add cell in front, position 2 shows imageList[1]; at the limit, position 2
        // shows imageList[2].
        photo.setImageBitmap(imageList.get(hasAddCell() ? position - 1 : position));
        // The raw adapter position is passed, not the list index; the listener class differs by
        // whether the add cell is present.
        removeButton.setOnClickListener(hasAddCell() ? new ImagePreviousRemoveClickListener(this, position) : new ImageRemoveClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return imageList.size() + (hasAddCell() ? 1 : 0);
    }
}
