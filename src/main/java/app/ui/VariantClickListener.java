/*
 * Click handler with two modes chosen by the type code. With type 0 it toggles a variant option in
 * the owning VariantAdapter's selection and then refreshes the item adapter. With any other code
 * it opens a map for a contact item's value, running an optional callback first.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.ContactItem;
import com.belrito.base.model.VariantOption;
import com.belrito.base.util.AppSettings;

import io.realm.RealmList;

import java.util.Iterator;

import events.VariantDeselectEvent;

import org.greenrobot.eventbus.EventBus;

public final class VariantClickListener
        implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public VariantClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        if (this.type == 0) {
            VariantAdapter.VariantItemAdapter variantItemAdapter = (VariantAdapter.VariantItemAdapter) this.first;
            VariantOption option = (VariantOption) this.second;
            VariantAdapter.VariantItemAdapter.VariantItemHolder variantItemHolder = (VariantAdapter.VariantItemAdapter.VariantItemHolder) this.third;
            // Every option click, selecting or deselecting, resets the chosen variants to a new
            // empty list before the selection changes.
            variantItemAdapter.variantAdapter.selectedVariants = new RealmList();
            // Clicking an option that is already selected deselects it and posts a
            // VariantDeselectEvent.
            if (variantItemAdapter.variantAdapter.selectedOptions.contains(option)) {
                EventBus.getDefault().post(new VariantDeselectEvent());
                variantItemAdapter.setOptionSelected(option, false);
                variantItemAdapter.refreshVariants();
            } else {
                // At most one option per name stays selected: the first selected option with the
                // same name is removed. If that empties the selection, the selection map is
                // cleared too.
                Iterator<VariantOption> it = variantItemAdapter.variantAdapter.selectedOptions.iterator();
                while (it.hasNext()) {
                    VariantOption next = it.next();
                    if (next.getName().equals(option.getName())) {
                        variantItemAdapter.variantAdapter.selectedOptions.remove(next);
                        if (variantItemAdapter.variantAdapter.selectedOptions.size() == 0) {
                            variantItemAdapter.variantAdapter.selectionMap.clear();
                        }
                        // Stopping right after remove() keeps the iterator from advancing over the
                        // changed list, which would throw ConcurrentModificationException.
                        break;
                    }
                }
                // The clicked option's container is made fully enabled and opaque before it is
                // marked selected.
                variantItemHolder.container.setEnabled(true);
                variantItemHolder.container.setAlpha(1.0f);
                variantItemAdapter.setOptionSelected(option, true);
                variantItemAdapter.refreshVariants();
            }
            variantItemAdapter.notifyDataSetChanged();
            return;
        }
        ContactItem contactItem = (ContactItem) this.first;
        Runnable runnable = (Runnable) this.second;
        Context context = (Context) this.third;
        // An empty value does nothing: the callback does not run and nothing is logged.
        if (!TextUtils.isEmpty(contactItem.getValue())) {
            if (runnable != null) {
                runnable.run();
            }
            // The value is used both as the location and as the query. For example, "Paris" gives
            // "geo:Paris?z=10&q=Paris".
            String geoUri = "geo:" + contactItem.getValue() + "?z=10&q=" + contactItem.getValue();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
            AppSettings.getInstance().logLinkClick(contactItem.getType(), contactItem.getLabel(), contactItem.getValue());
            try {
                // Launch failures are ignored, such as no installed app handling geo URIs. The
                // link click has already been logged by then.
                context.startActivity(intent);
            } catch (Exception unused) {
            }
        }
    }
}
