/*
 * Click handler with two modes chosen by the type code. With type 0 it opens the photo viewer for
 * the product in the variant chooser, at the index of the currently selected image. With any other
 * code it opens a contact item's link: it logs the click, starts a view intent when the value
 * passes a URL check, and then runs an optional callback.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.ContactItem;
import com.belrito.base.model.Media;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.CommonFunctions;

import io.realm.RealmList;

import java.util.Iterator;

public final class VariantPhotoClickListener
        implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public VariantPhotoClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        if (this.type != 0) {
            // Slot order in this branch is contact item, context, callback, which differs from
            // VariantClickListener.
            ContactItem contactItem = (ContactItem) this.first;
            Context context = (Context) this.second;
            Runnable runnable = (Runnable) this.third;
            if (!TextUtils.isEmpty(contactItem.getValue())) {
                AppSettings.getInstance().logLinkClick(contactItem.getType(), contactItem.getLabel(), contactItem.getValue());
                Uri uri = Uri.parse(contactItem.getValue());
                Uri targetUri = uri;
                try {
                    // getApplicationInfo throws when the named package is not installed, and that
                    // case is caught below. The condition also requires the view intent to resolve
                    // to some activity.
                    if (context.getPackageManager().getApplicationInfo("com.twitter.android", 0).enabled
                            && !TextUtils.isEmpty(uri.toString()) && new Intent(Intent.ACTION_VIEW,
                            Uri.parse(contactItem.getValue())).resolveActivity(context.getPackageManager()) != null) {
                        targetUri = Uri.parse(contactItem.getValue());
                    }
                } catch (Exception unused) {
                    // Twitter app not installed: open the plain link
                    targetUri = uri;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
                    // The activity starts only when CommonFunctions.isValidUrl accepts the value.
                    // Any exception while launching is ignored.
                    if (!TextUtils.isEmpty(contactItem.getValue()) && CommonFunctions.isValidUrl(contactItem.getValue())) {
                        context.startActivity(intent);
                    }
                } catch (Exception ignored) {
                }
                // Unlike the map link in VariantClickListener, the callback runs after the launch
                // attempt, whether or not an activity was started.
                if (runnable != null) {
                    runnable.run();
                }
            }
            return;
        }
        VariantAdapter.VariantItemAdapter variantItemAdapter = (VariantAdapter.VariantItemAdapter) this.first;
        RealmList mediaList = (RealmList) this.second;
        // Single-element array owned by the caller, which receives the found media index.
        int[] positionHolder = (int[]) this.third;
        // The loop does not stop early, so when several media share the selected image's URL the
        // last index wins. With no match the holder keeps its previous value.
        Iterator<Media> it = mediaList.iterator();
        while (it.hasNext()) {
            Media next = it.next();
            if (next.getUrl().equals(variantItemAdapter.variantAdapter.selectedImage.getUrl())) {
                positionHolder[0] = mediaList.indexOf(next);
            }
        }
        Intent intent = new Intent(variantItemAdapter.context, CommonFunctions.getActivityClass("showPhoto", false));
        intent.putExtra("productId", variantItemAdapter.variantAdapter.product.getId());
        intent.putExtra("from", "chooseVariant");
        // With no options selected the viewer opens at position 0, whatever index was found.
        if (variantItemAdapter.variantAdapter.selectedOptions.size() == 0) {
            intent.putExtra("position", 0);
        } else {
            intent.putExtra("position", positionHolder[0]);
        }
        variantItemAdapter.context.startActivity(intent);
    }
}
