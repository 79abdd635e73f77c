package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.base.fragment.AllCollectionFragment;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.fragment.AllCollectionType2SubFragment;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.service.ListRequestService;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import app.listener.UiCallback;
import io.realm.Realm;
import com.belrito.R.id;

/**
 * A product list (a collection's, with its "categoryId", a label's, with its "listId", or all products
 * for a "listType"), or, without any of them, all the store's collections in the layout the theme
 * chooses.
 */
public class CommonCategoryActivity extends ThemeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("categoryName"));
        // Any one of the three extras picks the product list, and the fragment gets all the extras
        // as its arguments.
        if (getIntent().getStringExtra("categoryId") != null || getIntent().getStringExtra("listType") != null
                || getIntent().getStringExtra("listId") != null) {
            Theme5CategoryFragment products = new Theme5CategoryFragment();
            products.setArguments(getIntent().getExtras());
            String listId = getIntent().getStringExtra("listId");
            if (listId != null) {
                // A label's list is headed by the label's title once the labels are loaded.
                BelritoTextView title = findViewById(id.titleText);
                title.setVisibility(View.VISIBLE);
                ListRequestService.loadLabels(new UiCallback(this, listId, title, 1));
            }
            openFragment(container.getId(), this, products, "products", (short) 0);
        } else {
            int type = AccountUtils.getThemeConfig(Realm.getDefaultInstance()).collectionType;
            // Types 4, 2 and 3 each pick their own layout; every other value, 1 included, picks
            // the type-1 layout.
            AllCollectionFragment fragment = type == 4 ? new AllCollectionType4Fragment()
                    : type == 2 ? new AllCollectionType2SubFragment()
                    : type == 3 ? new AllCollectionType3Fragment() : new AllCollectionType1Fragment();
            Bundle arguments = new Bundle();
            // Only "menuId" is passed on; it is null when the intent has none.
            arguments.putString("menuId", getIntent().getStringExtra("menuId"));
            fragment.setArguments(arguments);
            openFragment(container.getId(), this, fragment, "collections", (short) 0);
        }
    }
}
