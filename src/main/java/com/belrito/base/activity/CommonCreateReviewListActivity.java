/*
 * Collects a product review: a rating bar, four text fields with focus-driven highlight listeners,
 * and a horizontal strip of photos held by ImageReviewCreateAdapter. Adding a photo first checks
 * the image-read permission; if it is granted, the system content picker opens, otherwise the
 * permission is requested and, once granted, the add is tried again. A picked image is decoded
 * into a bitmap and appended to the adapter's list. The submit button's ReviewActionClickListener
 * takes over from there, with productId and getHasImages available to it.
 */
package com.belrito.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.ImageReviewCreateAdapter;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import java.io.IOException;
import java.io.InputStream;

import app.ui.DialogClickListener;
import io.swagger.client.model.CreateProductReviewRequest;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * Writing a review of a product ("productId"): stars, name, e-mail, title, text and photos from
 * the gallery (which needs the permission to read images; refused, the app's settings are
 * offered); submit checks and sends it.
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {
    /**
     * One code serves both the permission request and the picker's activity result.
     */
    static final int PICK_PHOTO = 100;
    static final String READ_IMAGES = Manifest.permission.READ_MEDIA_IMAGES;

    public String productId;
    public CreateProductReviewRequest reviewRequest;
    public View focusView;
    public MaterialRatingBar ratingBar;
    public BelritoEditText nameEditText, emailEditText, titleEditText, reviewEditText;
    public FrameLayout nameUnderline, emailUnderline, titleUnderline;
    public BelritoTextView reviewLabel;
    public ImageReviewCreateAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_create_review);
        productId = getIntent().getStringExtra("productId");
        focusView = findViewById(id.focusView);
        ratingBar = findViewById(id.ratingBar);
        nameEditText = findViewById(id.nameEditText);
        emailEditText = findViewById(id.emailEditText);
        titleEditText = findViewById(id.titleEditText);
        reviewEditText = findViewById(id.reviewEditText);
        nameUnderline = findViewById(id.nameUnderline);
        emailUnderline = findViewById(id.emailUnderline);
        titleUnderline = findViewById(id.titleUnderline);
        reviewLabel = findViewById(id.reviewLabel);
        // Each of the three one-line fields gets a listener tied to its own underline view.
        nameEditText.setOnFocusChangeListener(new FocusHintColorListener(this, nameEditText, nameUnderline));
        emailEditText.setOnFocusChangeListener(new FocusHintColorListener(this, emailEditText, emailUnderline));
        titleEditText.setOnFocusChangeListener(new FocusHintColorListener(this, titleEditText, titleUnderline));
        // The review body instead passes its label and its current background drawable.
        reviewEditText.setOnFocusChangeListener(new FocusTextColorListener(this, reviewLabel, reviewEditText.getBackground()));
        imageAdapter = new ImageReviewCreateAdapter(this);
        RecyclerView photoRecycler = findViewById(id.photoRecycler);
        photoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoRecycler.setAdapter(imageAdapter);
        findViewById(id.submitButton).setOnClickListener(new ReviewActionClickListener(this, 0));
    }

    /**
     * True once at least one picked photo has been added.
     */
    public boolean getHasImages() {
        return !imageAdapter.imageList.isEmpty();
    }

    /** A photo from the gallery, once images may be read. */
    public void addPhoto() {
        // Only with the permission already granted does the picker open; otherwise the request's
        // answer comes back in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, READ_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
        } else {
            requestPermissions(new String[]{READ_IMAGES}, PICK_PHOTO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as refused; a grant
        // reruns addPhoto, which now passes its check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addPhoto();
            return;
        }
        // The confirm dialog's positive button is the settings one, and it gets a
        // DialogClickListener given the adapter, this activity and the dialog.
        AlertDialogHelper helper = new AlertDialogHelper(this);
        helper.showConfirmDialog(null, getString(string.photo_permission_message), null, getString(string.settings), getString(string.button_title_cancel));
        helper.dialog.positiveButton().setOnClickListener(new DialogClickListener(imageAdapter, this, helper.dialog, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content Uri are ignored.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Try-with-resources closes the stream even if decoding throws.
        try (InputStream photo = getContentResolver().openInputStream(data.getData())) {
            imageAdapter.imageList.add(BitmapFactory.decodeStream(photo));
            // imageCount is raised together with the list so the two stay in step.
            imageAdapter.imageCount++;
            imageAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            // An unreadable Uri only prints the trace; no photo is added.
            e.printStackTrace();
        }
    }
}
