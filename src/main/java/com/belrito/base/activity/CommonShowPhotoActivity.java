package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.model.ProductModel;
import com.belrito.base.util.AccountUtils;
import com.bumptech.glide.Glide;
import com.ortiz.touchview.TouchImageView;

import io.realm.Realm;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * One of a product's images ("productId", "position") on its own, to zoom with two fingers; the
 * close button goes back. "from" says which screen opened it.
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {
    public TouchImageView photoView;
    public String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_show_photo);
        from = getIntent().getStringExtra("from");
        photoView = findViewById(id.photoView);
        ProductModel product = AccountUtils.getProduct(Realm.getDefaultInstance(), getIntent().getStringExtra("productId"));
        // Without "position", the first of the product's images shows. Glide loads it into the
        // zoomable view.
        Glide.with(this).load(product.getMedia().get(getIntent().getIntExtra("position", 0)).getUrl()).into(photoView);
        findViewById(id.closeButton).setOnClickListener(new CloseClickListener(this, 0));
    }
}
