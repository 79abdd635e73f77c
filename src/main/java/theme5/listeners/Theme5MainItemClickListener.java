/*
 * Forwards list item clicks to the main activity's selectItem with the clicked position; the
 * clicked view and the row id are ignored.
 */
package theme5.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme5.activity.Theme5MainActivity;

public final class Theme5MainItemClickListener implements AdapterView.OnItemClickListener {


    private final Theme5MainActivity activity;

    public Theme5MainItemClickListener(final Theme5MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.selectItem(position);
    }
}
